package com.ValteRix.keepbookmarksmanager.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The lock badge on a bookmark card: a short "Locked" label. The adapters only show or hide it.
 */
public class LabelView extends TextView {

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Locked");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#D32F2F"));
        setPadding(8, 4, 8, 4);
    }
}
