/*
 * Select-all checkbox handler for the read-history list: it rebuilds the fragment's shared
 * selectedFlags list with one entry per loaded history, all true or all false, hands it to the
 * adapter and updates the count text.
 */
package com.zenlanor.suspensecat.fragment;

import android.widget.CompoundButton;

import com.zenlanor.suspensecat.bean.ReadHistory;

class ComicHistorySelectAllListener implements CompoundButton.OnCheckedChangeListener {

    final ReadHistoryFragment fragment;

    ComicHistorySelectAllListener(ReadHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            fragment.selectedFlags.clear();
            for(ReadHistory history : fragment.readHistories){
                fragment.selectedFlags.add(true);
            }
            fragment.adapter.setSelectedStates(fragment.selectedFlags);
            // When all rows are selected, the count is taken from the adapter's item count rather
            // than by counting flags.
            fragment.selectedCountText.setText("已选择" + fragment.adapter.getItemCount() +"部");
        }else{
            fragment.selectedFlags.clear();
            for(ReadHistory history : fragment.readHistories){
                fragment.selectedFlags.add(false);
            }
            fragment.adapter.setSelectedStates(fragment.selectedFlags);
            fragment.selectedCountText.setText("已选择0部");
        }
    }
}
