/*
 * Shows a centered dialog that lists firmware names in a vertical RecyclerView and cannot be
 * cancelled with Back. onCreateDialog builds the dialog window and sizes it to two thirds of the
 * screen width. It then binds the view fields through ButterKnife against the dialog and calls
 * loadFiles, which needs fileList to be bound already. loadFiles takes the names from
 * FirmwareLoader.defaultFirmwareNames and hands them to the inner FileAdapter, which inflates one
 * file_item row per name. onDestroyView releases the binding.
 */
package com.elrivel.debugtool.flash;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hongyan.QVMProtect;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.util.FirmwareLoader;

@QVMProtect
public class FileDialog extends DialogFragment {

    /**
     * Host activity captured in onCreateDialog; the adapter uses it as the inflater context, so it
     * must be set before the list creates any rows.
     */
    Activity activity;
    Unbinder unbinder;

    @BindView(R.id.fileList)
    RecyclerView fileList;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        final Dialog dialog = new Dialog(activity, R.style.dialogStyle);
        //无标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //对话框界面
        dialog.setContentView(R.layout.select_file_dialog);
        //不能通过back退出, 包括返回键
        dialog.setCancelable(false);
        //window 窗口
        Window dialogWindow = dialog.getWindow();
        /**使对话框背景透明**/
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is two thirds of the display width in integer pixels, e.g. a 1080 px screen gives
        // 1080 * 2 / 3 = 720 px, and 1000 px truncates to 666 px; height follows the content.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels * 2 / 3;
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = width;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
        // Binding must come after setContentView because it looks fileList up in the dialog's
        // content, and loadFiles on the next line uses that field.
        unbinder = ButterKnife.bind(this, dialog);
        loadFiles();
        return dialog;
    }

    /**
     * Installs a new layout manager and a new adapter on each call, so calling it again replaces
     * the list instead of appending to it.
     */
    public void loadFiles() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        fileList.setLayoutManager(layoutManager);
        String[] files = FirmwareLoader.defaultFirmwareNames("");
        FileAdapter fileAdapter = new FileAdapter(files);
        fileList.setAdapter(fileAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls fileList through the generated binding; unbinding a second time throws
        // IllegalStateException there.
        unbinder.unbind();
    }

    /**
     * Maps the element at each position to one row; it keeps the array it was given, so later
     * changes to that array reach the screen only after the adapter is notified.
     */
    public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {
        private String[] files;

        private FileAdapter(String[] files) {
            this.files = files;
        }

        @NonNull
        @Override
        public FileAdapter.FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            //获取item的view
            View view = LayoutInflater.from(activity).inflate(R.layout.file_item, parent, false);
            return new FileViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FileAdapter.FileViewHolder holder, int position) {
            // RecyclerView only passes positions from 0 to getItemCount() - 1, so the index stays
            // inside the array.
            holder.nameView.setText(files[position]);
        }

        @Override
        public int getItemCount() {
            return files.length;
        }

        /**
         * Looks the name TextView up once per row view, so binding a recycled row only sets text.
         */
        public class FileViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;

            private FileViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.file_name);
            }
        }
    }
}
