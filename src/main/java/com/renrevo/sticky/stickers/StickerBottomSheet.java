/*
 * Wraps a bottom sheet dialog with share, edit and delete items. Each item calls the one listener
 * passed in, handing it the tapped view, and then dismisses the sheet. Construct it, then call
 * show to display it.
 */
package com.renrevo.sticky.stickers;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.renrevo.sticky.R;

import kotlin.jvm.internal.Intrinsics;

public final class StickerBottomSheet {
    private final BottomSheetDialog bottomSheet;

    public StickerBottomSheet(Context context, final View.OnClickListener onClickListener) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(onClickListener, "action");
        View contentView = View.inflate(context, R.layout.stickers_bottom_sheet, null);
        this.bottomSheet = new BottomSheetDialog(context);
        this.bottomSheet.setContentView(contentView);

        // The items are looked up on the dialog after setContentView because they live in the
        // inflated layout. A missing item throws a NullPointerException here, during construction.
        View shareItem = this.bottomSheet.findViewById(R.id.share_bottom_sheet_item);
        if (shareItem == null) {
            Intrinsics.throwNpe();
        }
        shareItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action runs before dismiss; if it throws, the sheet stays open.
                onClickListener.onClick(view);
                bottomSheet.dismiss();
            }
        });

        View editItem = this.bottomSheet.findViewById(R.id.edit_bottom_sheet_item);
        if (editItem == null) {
            Intrinsics.throwNpe();
        }

        editItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
                bottomSheet.dismiss();
            }
        });

        View deleteItem = this.bottomSheet.findViewById(R.id.delete_bottom_sheet_item);
        if (deleteItem == null) {
            Intrinsics.throwNpe();
        }

        deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
                bottomSheet.dismiss();
            }
        });
    }

    public final void show() {
        this.bottomSheet.show();
    }

}
