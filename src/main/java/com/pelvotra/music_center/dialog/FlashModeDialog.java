/*
 * Builds a single-choice list of six flash modes in code and checks the row given by
 * mSelectedItemPosition. On a tap it stores the new position, reports it with its resolved title,
 * then dismisses. Callers set the listener and the selected position before showing the dialog,
 * because both are read when the view is built or tapped.
 */
package com.pelvotra.music_center.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelvotra.music_center.R;

/**
 * Lists the light's flash modes; a tap checks the row, tells the listener its position and title,
 * and closes the dialog.
 */
public class FlashModeDialog extends DialogFragment {
    /**
     * String resource ids in list order; a row's position is its index here, so positions run from
     * 0 to 5.
     */
    private static final int[] MODES = {R.string.flash_mode_1, R.string.flash_mode_2, R.string.flash_mode_3,
            R.string.flash_mode_4, R.string.flash_mode_5, R.string.flash_mode_6};

    public interface OnItemClickListener {
        void onClick(int position, String title);
    }

    private OnItemClickListener mOnItemClickListener;
    private int mSelectedItemPosition;

    public static FlashModeDialog newInstance() {
        return new FlashModeDialog();
    }

    public FlashModeDialog setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public int getSelectedItemPosition() {
        return mSelectedItemPosition;
    }

    public void setSelectedItemPosition(int position) {
        mSelectedItemPosition = position;
    }

    public int getDataSize() {
        return MODES.length;
    }

    /**
     * Returns the resource id, not the text; a position outside 0 to 5 throws.
     */
    public int getDataString(int position) {
        return MODES[position];
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog's title bar; the feature has to be requested before content is added,
        // and onCreateView runs before that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        String[] titles = new String[MODES.length];
        for (int i = 0; i < MODES.length; i++) {
            titles[i] = getString(MODES[i]);
        }
        ListView listView = new ListView(getActivity());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, titles));
        listView.setItemChecked(mSelectedItemPosition, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the listener is called, so getSelectedItemPosition already
                // reflects the tap inside it; tapping the third row passes 2 and the flash_mode_3
                // text.
                mSelectedItemPosition = position;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position, getString(MODES[position]));
                }
                dismiss();
            }
        });
        return listView;
    }
}
