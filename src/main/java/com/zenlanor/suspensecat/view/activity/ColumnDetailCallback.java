/*
 * Fills the column detail screen from a server response. The column name becomes the toolbar
 * title, and each picture becomes an image row. One further row of another kind follows the
 * pictures, and the comic list goes to the book list adapter.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.ColumnDetailInfo;
import com.zenlanor.suspensecat.bean.ColumnsDetailPictureInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Iterator;

class ColumnDetailCallback extends ErrorHandlingCallback<LzyResponse<ColumnDetailInfo>> {
    final ColumnsDetailActivity activity;

    ColumnDetailCallback(ColumnsDetailActivity activity, Activity hostActivity, boolean showLoading) {
        super(hostActivity, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<ColumnDetailInfo>> response) {
        this.activity.toolbarTitle.setText(response.body().data.getName());
        ArrayList<ColumnsDetailPictureInfo> pictureList = response.body().data.getPictureList();
        // Clearing first stops rows from an earlier response piling up, since the list is reused
        // across loads.
        this.activity.columns.clear();
        Iterator<ColumnsDetailPictureInfo> it = pictureList.iterator();
        while (it.hasNext()) {
            ColumnDetailInfo columnInfo = new ColumnDetailInfo(1);
            columnInfo.setImgPath(it.next().getImgPath());
            this.activity.columns.add(columnInfo);
        }
        // One type 2 entry always closes the list, so a response with three pictures gives four
        // rows.
        this.activity.columns.add(new ColumnDetailInfo(2));
        this.activity.bookListAdapter.setNewData(response.body().data.getCartoonList());
        // columns is changed in place, so the adapter must be told here or the new rows never
        // show.
        this.activity.columnsAdapter.notifyDataSetChanged();
    }
}
