package com.norbetor.ie.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norbetor.ie.R;

public class CustomerToast {

    /**
     * One static Toast keeps the application context for the life of the process. Later
     * calls only swap in a freshly inflated view, and LENGTH_SHORT is set once.
     */
    static Toast toast;
    public static void showToast(Context context, String showMessge){
        View toastRoot = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.toast_custome, null);
        TextView text = (TextView) toastRoot.findViewById(R.id.text);
        text.setText(showMessge);
        if(toast != null) {
            toast.setView(toastRoot);
        }else{
            toast = new Toast(context.getApplicationContext());
            toast.setView(toastRoot);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
