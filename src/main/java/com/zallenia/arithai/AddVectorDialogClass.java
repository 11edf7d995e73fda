/*
 * A dialog without a title that holds four text fields for the x and y of a vector's start and
 * end, plus two clickable text views. Clicking the view with id txt_graph_size only resets the
 * static new_code to an empty string and leaves the dialog open. Clicking spinner_vector_color
 * clears all four fields and dismisses the dialog. onCreate binds the fields, so it must run
 * before onClick.
 */
package com.zallenia.arithai;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

public class AddVectorDialogClass extends Dialog implements
        View.OnClickListener {

    /**
     * Static, so every instance of this dialog shares the one value.
     */
    public static String new_code;

    public Activity c;
    public Dialog d;
    public EditText
            edtxt_y_first,
            edtxt_x_first,
            edtxt_y_end,
            edtxt_x_end;

    public TextView btn_add,
            btn_cancel;

    public AddVectorDialogClass(Activity a) {
        super(a);
        c = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.design_navigation_menu_item);
        edtxt_y_first = findViewById(R.id.edtxt_y_start);
        edtxt_x_first = findViewById(R.id.edtxt_x_start);
        edtxt_y_end = findViewById(R.id.edtxt_y_end);
        edtxt_x_end = findViewById(R.id.edtxt_x_end);
        btn_add = findViewById(R.id.txt_graph_size);
        btn_cancel = findViewById(R.id.spinner_vector_color);
        btn_add.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
            // One listener serves both views, so the branch is picked by view id; clicks on any
            // other id do nothing.
            switch (v.getId()) {
                case R.id.txt_graph_size:
                    new_code = "";
                break;
                case R.id.spinner_vector_color:
                    // Clearing before dismiss means a reshown instance of this dialog starts with
                    // empty fields.
                    edtxt_x_first.setText("");
                    edtxt_y_first.setText("");
                    edtxt_x_end.setText("");
                    edtxt_y_end.setText("");
                    dismiss();
                break;

            }
    }
} //EOC
