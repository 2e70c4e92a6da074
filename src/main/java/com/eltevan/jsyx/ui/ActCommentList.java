/*
 * Lists the comments passed in the extras under "comment_list" in a ListView. Without extras the
 * adapter stays null, so the list shows nothing.
 */
package com.eltevan.jsyx.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.adapter.CommentListAdapter;
import com.eltevan.jsyx.api.vo.CommentListItem;

public class ActCommentList extends ActBase {

    CommentListItem mCommentItems;
    CommentListAdapter adapter = null;
    ListView lvList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_comment_list);
        initTitle("评论", this, false);
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            mCommentItems = (CommentListItem) extras.getSerializable("comment_list");
            adapter = new CommentListAdapter(this, mCommentItems.getCommentItems());
        }
        lvList = (ListView) findViewById(R.id.lv_list);
        lvList.setAdapter(adapter);

    }
}
