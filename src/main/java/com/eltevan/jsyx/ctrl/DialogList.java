/*
 * Single-choice list dialog with its own Builder rather than DialogBasic.Builder. show inflates
 * the list layout, reuses showTitle, fills a ListView from the string array and marks the
 * preselected row. Tapping a row reports its position to the listener and closes the dialog.
 */
package com.eltevan.jsyx.ctrl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eltevan.jsyx.R;

/**
 * 单选列表对话框，点选一项即回调并关闭。
 */
public class DialogList extends DialogBasic {

    public DialogList(Context context) {
        super(context, 0);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String[] items;
        /**
         * The default -1 means no row starts checked; show checks a row only for values of zero or
         * more.
         */
        private int checkedItem = -1;
        private DialogInterface.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * show builds the adapter from this array, so call this before show.
         */
        public Builder setSingleChoiceItems(String[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.checkedItem = checkedItem;
            this.listener = listener;
            return this;
        }

        public Dialog show() {
            final Dialog dialog = new DialogList(context);
            View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_list, null);
            showTitle(view, title);
            ListView lvList = (ListView) view.findViewById(R.id.lv_list);
            lvList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lvList.setAdapter(new ArrayAdapter<String>(dialog.getContext(), android.R.layout.simple_list_item_single_choice, items));
            if (checkedItem >= 0) {
                lvList.setItemChecked(checkedItem, true);
            }
            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    if (listener != null) {
                        // The listener's which argument is the tapped row position, for example 2
                        // for the third item, and the dialog closes even when there is no
                        // listener.
                        listener.onClick(dialog, position);
                    }
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            dialog.show();
            return dialog;
        }
    }
}
