/*
 * Drives a select-all checkbox on a BookshelfFragment: each toggle rebuilds the fragment's
 * selectedStates with one flag per adapter item, all true or all false, hands the list to the
 * adapter and updates the count text.
 */
package com.zenlanor.suspensecat.fragment;

import android.widget.CompoundButton;

import com.zenlanor.suspensecat.bean.BookShelfInfo;

class CheckAllListener implements CompoundButton.OnCheckedChangeListener {
  final BookshelfFragment owner;

  CheckAllListener(BookshelfFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // With an empty shelf nothing changes, not even the count text.
    if (owner.adapter.getData().size() > 0) {
      if (isChecked) {
        // Clearing first keeps one flag per item, matched by position.
        owner.selectedStates.clear();
        for (BookShelfInfo item : owner.adapter
            .getData()) {
          owner.selectedStates.add(true);
        }
        owner.adapter.setSelectedStates(owner.selectedStates);
        owner.selectedText.setText("已选择" + owner
            .adapter.getData().size() + "部");
      } else {
        owner.selectedStates.clear();
        for (BookShelfInfo item : owner.adapter
            .getData()) {
          owner.selectedStates.add(false);
        }
        owner.adapter.setSelectedStates(owner.selectedStates);
        owner.selectedText.setText("已选择" + 0 + "部");
      }
    }
  }
}
