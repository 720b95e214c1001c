/*
 * Shows six lighting scene tiles in a three-column grid and sends the tapped scene to the
 * connected device through mJLBluetoothRcsp. Which tile is checked comes from the device's light
 * mode. A value whose high byte is 0xFF selects the tile at the low-byte index, and any other
 * value clears the selection. That mode is read in onViewCreated and updateViews, pushed in by the
 * registered callback, and written locally once a scene command gets its response. Each tap shows
 * a loading dialog, sends the scene's fixed channel data, and then refreshes the grid and hides
 * the dialog in the response callback.
 */
package com.pelvotra.music_center.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvotra.music_center.R;
import com.pelvotra.music_center.support.BaseFragment;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspCallback;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspLightSceneData;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspLightSceneValue;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcspRespond;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

public class SceneModeFragment extends BaseFragment {

    /**
     * Created once and kept across view recreations, so onCreateView hands back the same instance
     * each time.
     */
    private RecyclerView mRecyclerView;
    private SceneModeAdapter mAdapter;
    /**
     * The adapter is given this same list object, so rebuilding it here changes what the adapter
     * shows.
     */
    private List<SceneMode> mSceneModes = new ArrayList<>();

    private QMUITipDialog mTipDialog;

    /**
     * -1 means no scene is selected. Otherwise it holds the low byte of the last scene-style light
     * mode, from 0 to 255, which is not checked against the six tiles.
     */
    private int mSelected = -1;
    /**
     * Pairs an image resource id with a string resource id for one tile; both are Android resource
     * ids, not display values.
     */
    class SceneMode {
        private int mImg;
        private int mTitle;

        SceneMode(int img, int title) {
            this.mImg = img;
            this.mTitle = title;
        }

        public int getImg() {
            return mImg;
        }

        public int getTitle() {
            return mTitle;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only builds the RecyclerView on the first call; later calls reuse it with the adapter
        // and layout manager it already has.
        if (mRecyclerView == null) {
            mRecyclerView = new RecyclerView(getActivity());
            mRecyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        }
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The dialog is built once per view creation and shared by every tile click, which shows
        // it and later dismisses it.
        mTipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.msg_set_scene_mode))
                .create();

        // Clearing first keeps repeated view creation from piling up duplicates, for example 12
        // tiles after a second pass instead of 6.
        mSceneModes.clear();
        mSceneModes.add(new SceneMode(R.mipmap.icon_scene_mode_1, R.string.scene_mode_1));
        mSceneModes.add(new SceneMode(R.mipmap.icon_scene_mode_2, R.string.scene_mode_2));
        mSceneModes.add(new SceneMode(R.mipmap.icon_scene_mode_3, R.string.scene_mode_3));
        mSceneModes.add(new SceneMode(R.mipmap.icon_scene_mode_4, R.string.scene_mode_4));
        mSceneModes.add(new SceneMode(R.mipmap.icon_scene_mode_5, R.string.scene_mode_5));
        mSceneModes.add(new SceneMode(R.mipmap.icon_scene_mode_6, R.string.scene_mode_6));
        mAdapter = new SceneModeAdapter(mSceneModes);
        mRecyclerView.setAdapter(mAdapter);
        // With a span of 3, the six entries fill two rows, so positions 0 to 2 are the top row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // High byte 0xFF marks a scene mode; the low byte is its index
        if (0xFF00 == (mJLBluetoothRcsp.getStateInfos().lightMode & 0xFF00)) {
            // For example, lightMode 0xFF03 gives 0xFF03 & 0xFF00 = 0xFF00, so index 3, the fourth
            // tile, is checked.
            mSelected = mJLBluetoothRcsp.getStateInfos().lightMode & 0xFF;
            mAdapter.setSelectedIndex(mSelected);
        }

        // The callback reads mAdapter, so it is registered only after the adapter above exists.
        mJLBluetoothRcsp.registerBluetoothCallback(mJLBluetoothRcspCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ends the device callbacks here; after this, onDeviceLightModeCallback is no longer
        // delivered to this fragment.
        mJLBluetoothRcsp.unregisterBluetoothCallback(mJLBluetoothRcspCallback);
    }

    /**
     * Maps a tile position to its scene command and returns what the device call returned. For any
     * index outside 0 to 5, nothing is sent and -1 is returned.
     */
    public int setLightSceneMode(int index, JL_BluetoothRcspRespond mRcspRespondCallback) {
        int ret = -1;
        switch (index) {
            case 0:
                ret = sendDeviceLightSceneModeCommand_1(mRcspRespondCallback);
                break;
            case 1:
                ret = sendDeviceLightSceneModeCommand_2(mRcspRespondCallback);
                break;
            case 2:
                ret = sendDeviceLightSceneModeCommand_3(mRcspRespondCallback);
                break;
            case 3:
                ret = sendDeviceLightSceneModeCommand_4(mRcspRespondCallback);
                break;
            case 4:
                ret = sendDeviceLightSceneModeCommand_5(mRcspRespondCallback);
                break;
            case 5:
                ret = sendDeviceLightSceneModeCommand_6(mRcspRespondCallback);
                break;
        }
        return ret;
    }

    /**
     * Each scene builder follows the same pattern. It fills four lists of
     * JL_BluetoothRcspLightSceneValue, wraps each in JL_BluetoothRcspLightSceneData under a fixed
     * tag, adds them in the same tag order, and sends them with the scene's index.
     */
    private int sendDeviceLightSceneModeCommand_1(JL_BluetoothRcspRespond mRcspRespondCallback) {
        List<JL_BluetoothRcspLightSceneValue> mR = new ArrayList<>();
        mR.add(new JL_BluetoothRcspLightSceneValue(255, 255, 3));
        mR.add(new JL_BluetoothRcspLightSceneValue(0, 0, 1));
        mR.add(new JL_BluetoothRcspLightSceneValue(124, 124, 1));
        mR.add(new JL_BluetoothRcspLightSceneValue(0, 0, 1));
        mR.add(new JL_BluetoothRcspLightSceneValue(10, 10, 1));

        List<JL_BluetoothRcspLightSceneValue> mG = new ArrayList<>();
        mG.add(new JL_BluetoothRcspLightSceneValue(0, 0, 1));
        mG.add(new JL_BluetoothRcspLightSceneValue(97, 97, 1));
        mG.add(new JL_BluetoothRcspLightSceneValue(255, 255, 2));
        mG.add(new JL_BluetoothRcspLightSceneValue(252, 252, 1));
        mG.add(new JL_BluetoothRcspLightSceneValue(0, 0, 1));
        mG.add(new JL_BluetoothRcspLightSceneValue(32, 32, 1));

        List<JL_BluetoothRcspLightSceneValue> mB = new ArrayList<>();
        mB.add(new JL_BluetoothRcspLightSceneValue(0, 0, 5));
        mB.add(new JL_BluetoothRcspLightSceneValue(255, 255, 1));
        mB.add(new JL_BluetoothRcspLightSceneValue(240, 240, 1));

        List<JL_BluetoothRcspLightSceneValue> mLB = new ArrayList<>();
        mLB.add(new JL_BluetoothRcspLightSceneValue(14, 0, 7));

        // The four tags are the same in all six scenes; only the value lists and the scene index
        // passed below differ.
        List<JL_BluetoothRcspLightSceneData> mRecordData = new ArrayList<>();
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1280460100, mR));
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1279742546, mG));
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1279413333, mB));
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1279413323, mLB));
        // The first argument is this scene's index, which matches both its tile position and the
        // case in setLightSceneMode.
        return mJLBluetoothRcsp.setLightSceneMode(0, mRecordData, mRcspRespondCallback);
    }

    private int sendDeviceLightSceneModeCommand_2(JL_BluetoothRcspRespond mRcspRespondCallback) {
        List<JL_BluetoothRcspLightSceneValue> mR = new ArrayList<>();
        mR.add(new JL_BluetoothRcspLightSceneValue(240, 255, 1));
        mR.add(new JL_BluetoothRcspLightSceneValue(12, 8, 1));

        List<JL_BluetoothRcspLightSceneValue> mG = new ArrayList<>();
        mG.add(new JL_BluetoothRcspLightSceneValue(240, 255, 1));
        mG.add(new JL_BluetoothRcspLightSceneValue(0, 0, 1));

        List<JL_BluetoothRcspLightSceneValue> mB = new ArrayList<>();
        mB.add(new JL_BluetoothRcspLightSceneValue(240, 255, 1));
        mB.add(new JL_BluetoothRcspLightSceneValue(0, 0, 1));

        List<JL_BluetoothRcspLightSceneValue> mLB = new ArrayList<>();
        mLB.add(new JL_BluetoothRcspLightSceneValue(4, 0, 2));

        List<JL_BluetoothRcspLightSceneData> mRecordData = new ArrayList<>();
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1280460100, mR));
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1279742546, mG));
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1279413333, mB));
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1279413323, mLB));
        // Sent as index 1, the second tile.
        return mJLBluetoothRcsp.setLightSceneMode(1, mRecordData, mRcspRespondCallback);
    }

    private int sendDeviceLightSceneModeCommand_3(JL_BluetoothRcspRespond mRcspRespondCallback) {
        List<JL_BluetoothRcspLightSceneValue> mR = new ArrayList<>();
        mR.add(new JL_BluetoothRcspLightSceneValue(230, 255, 1));

        List<JL_BluetoothRcspLightSceneValue> mG = new ArrayList<>();
        mG.add(new JL_BluetoothRcspLightSceneValue(230, 255, 1));

        List<JL_BluetoothRcspLightSceneValue> mB = new ArrayList<>();
        mB.add(new JL_BluetoothRcspLightSceneValue(230, 255, 1));

        List<JL_BluetoothRcspLightSceneValue> mLB = new ArrayList<>();
        mLB.add(new JL_BluetoothRcspLightSceneValue(3, 0, 1));

        List<JL_BluetoothRcspLightSceneData> mRecordData = new ArrayList<>();
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1280460100, mR));
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1279742546, mG));
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1279413333, mB));
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1279413323, mLB));
        // This scene uses a single entry per list, unlike the multi-entry lists of the first
        // scene.
        return mJLBluetoothRcsp.setLightSceneMode(2, mRecordData, mRcspRespondCallback);
    }

    private int sendDeviceLightSceneModeCommand_4(JL_BluetoothRcspRespond mRcspRespondCallback) {
        List<JL_BluetoothRcspLightSceneValue> mR = new ArrayList<>();
        mR.add(new JL_BluetoothRcspLightSceneValue(255, 255, 2));
        mR.add(new JL_BluetoothRcspLightSceneValue(0, 0, 1));

        List<JL_BluetoothRcspLightSceneValue> mG = new ArrayList<>();
        mG.add(new JL_BluetoothRcspLightSceneValue(255, 255, 1));
        mG.add(new JL_BluetoothRcspLightSceneValue(0, 0, 2));

        List<JL_BluetoothRcspLightSceneValue> mB = new ArrayList<>();
        mB.add(new JL_BluetoothRcspLightSceneValue(255, 255, 1));
        mB.add(new JL_BluetoothRcspLightSceneValue(0, 0, 2));

        List<JL_BluetoothRcspLightSceneValue> mLB = new ArrayList<>();
        mLB.add(new JL_BluetoothRcspLightSceneValue(9, 0, 3));

        List<JL_BluetoothRcspLightSceneData> mRecordData = new ArrayList<>();
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1280460100, mR));
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1279742546, mG));
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1279413333, mB));
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1279413323, mLB));
        // Sent as index 3, the fourth tile.
        return mJLBluetoothRcsp.setLightSceneMode(3, mRecordData, mRcspRespondCallback);
    }

    private int sendDeviceLightSceneModeCommand_5(JL_BluetoothRcspRespond mRcspRespondCallback) {
        List<JL_BluetoothRcspLightSceneValue> mR = new ArrayList<>();
        mR.add(new JL_BluetoothRcspLightSceneValue(255, 50, 2));

        List<JL_BluetoothRcspLightSceneValue> mG = new ArrayList<>();
        mG.add(new JL_BluetoothRcspLightSceneValue(0, 0, 2));

        List<JL_BluetoothRcspLightSceneValue> mB = new ArrayList<>();
        mB.add(new JL_BluetoothRcspLightSceneValue(0, 0, 2));

        List<JL_BluetoothRcspLightSceneValue> mLB = new ArrayList<>();
        mLB.add(new JL_BluetoothRcspLightSceneValue(4, 0, 2));

        List<JL_BluetoothRcspLightSceneData> mRecordData = new ArrayList<>();
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1280460100, mR));
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1279742546, mG));
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1279413333, mB));
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1279413323, mLB));
        // Here the first list holds one entry whose first two numbers differ (255, 50), and the
        // other two colour lists hold one zero entry each.
        return mJLBluetoothRcsp.setLightSceneMode(4, mRecordData, mRcspRespondCallback);
    }

    private int sendDeviceLightSceneModeCommand_6(JL_BluetoothRcspRespond mRcspRespondCallback) {
        List<JL_BluetoothRcspLightSceneValue> mR = new ArrayList<>();
        mR.add(new JL_BluetoothRcspLightSceneValue(0, 0, 1));
        mR.add(new JL_BluetoothRcspLightSceneValue(255, 255, 1));
        mR.add(new JL_BluetoothRcspLightSceneValue(0, 0, 1));

        List<JL_BluetoothRcspLightSceneValue> mG = new ArrayList<>();
        mG.add(new JL_BluetoothRcspLightSceneValue(200, 255, 1));
        mG.add(new JL_BluetoothRcspLightSceneValue(255, 255, 1));
        mG.add(new JL_BluetoothRcspLightSceneValue(0, 0, 1));

        List<JL_BluetoothRcspLightSceneValue> mB = new ArrayList<>();
        mB.add(new JL_BluetoothRcspLightSceneValue(0, 0, 2));
        mB.add(new JL_BluetoothRcspLightSceneValue(200, 255, 1));

        List<JL_BluetoothRcspLightSceneValue> mLB = new ArrayList<>();
        mLB.add(new JL_BluetoothRcspLightSceneValue(3, 0, 3));

        List<JL_BluetoothRcspLightSceneData> mRecordData = new ArrayList<>();
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1280460100, mR));
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1279742546, mG));
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1279413333, mB));
        mRecordData.add(new JL_BluetoothRcspLightSceneData(1279413323, mLB));
        // Sent as index 5, the last tile; it is the highest index that setLightSceneMode accepts.
        return mJLBluetoothRcsp.setLightSceneMode(5, mRecordData, mRcspRespondCallback);
    }

    /**
     * Re-reads the device's current light mode and moves the checked tile to match, using the same
     * high-byte test as onViewCreated.
     */
    public void updateViews() {
        // Skips the refresh when it is called before onViewCreated has built the adapter.
        if (mAdapter != null && mJLBluetoothRcsp != null) {
            if (0xFF00 == (mJLBluetoothRcsp.getStateInfos().lightMode & 0xFF00)) {
                mSelected = mJLBluetoothRcsp.getStateInfos().lightMode & 0xFF;
                mAdapter.setSelectedIndex(mSelected);
            } else {
                // A light mode that is not a scene clears every check, but mSelected keeps its
                // last value.
                mAdapter.setSelectedIndex(-1);
            }
        }
    }

    /**
     * Adapter for the scene grid. It keeps its own selected position, and each tap starts the
     * device command for that position.
     */
    class SceneModeAdapter extends RecyclerView.Adapter<SceneModeAdapter.SceneModeViewHolder> {

        private List<SceneMode> mSceneModes;
        /**
         * -1 leaves every tile unchecked; a value of 6 or more also checks none, because no
         * position matches it.
         */
        private int mSelectedIndex = -1;

        SceneModeAdapter(List<SceneMode> sceneModes) {
            this.mSceneModes = sceneModes;
        }

        @Override
        public SceneModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SceneModeViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_scene_mode, parent, false));
        }

        @Override
        public void onBindViewHolder(SceneModeViewHolder holder, int position) {
            // A final copy of the position, so the click listener and the response callback can
            // both use it.
            final int index = position;
            SceneMode sceneMode = mSceneModes.get(position);
            // The icon is set as the top compound drawable, so it sits above the title text.
            Drawable drawable = getResources().getDrawable(sceneMode.getImg());
            holder.cbSceneMode.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            holder.cbSceneMode.setText(sceneMode.getTitle());
            // Both branches are needed because holders are recycled; otherwise a reused view could
            // keep an old checked state.
            if (mSelectedIndex == position) {
                holder.cbSceneMode.setChecked(true);
            } else {
                holder.cbSceneMode.setChecked(false);
            }
            holder.cbSceneMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new selection is stored at once, but the grid is only redrawn in the
                    // response callback.
                    mSelectedIndex = index;
                    mTipDialog.show();
                    // A white-light command is sent with a null response callback just before the
                    // scene command.
                    mJLBluetoothRcsp.setLightWhite(0xFF, null);
                    // The int returned here is not used; the dialog closes only through onRespond.
                    setLightSceneMode(index, new JL_BluetoothRcspRespond() {
                        @Override
                        public void onRespond(int status, int data) {
                            // Redraws every tile, so the one at mSelectedIndex shows as checked
                            // and the rest show as unchecked.
                            notifyDataSetChanged();
                            // Records the scene-style mode locally so later reads agree with the
                            // tap. For example, index 2 gives 0xFF00 | 2 = 0xFF02, which
                            // updateViews decodes back to 2.
                            mJLBluetoothRcsp.getStateInfos().lightMode = (0xFF00 | index);
                            mTipDialog.dismiss();
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            // Follows the shared list, which holds six entries after onViewCreated.
            return mSceneModes.size();
        }

        /**
         * Replaces the selection and redraws the whole grid; any int is accepted, including -1.
         */
        public void setSelectedIndex(int index) {
            this.mSelectedIndex = index;
            notifyDataSetChanged();
        }

        /**
         * Its cbSceneMode field is filled and cleared by the generated view binding class.
         */
        class SceneModeViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.cb_scene_mode)
            CheckBox cbSceneMode;

            SceneModeViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }

    }

    /**
     * Receives light-mode changes from the device and updates the checked tile with the same
     * decoding used elsewhere in this fragment.
     */
    JL_BluetoothRcspCallback mJLBluetoothRcspCallback = new JL_BluetoothRcspCallback() {
        @Override
        public void onDeviceLightModeCallback(int mode) {
            // For example, mode 0xFF05 checks the sixth tile, while mode 0x0001 fails the
            // high-byte test and clears the selection.
            if (0xFF00 == (mode & 0xFF00)) {
                mSelected = mode & 0xFF;
                mAdapter.setSelectedIndex(mSelected);
            } else {
                mAdapter.setSelectedIndex(-1);
            }
        }
    };

}
