/*
 * Holds eleven video cells for a call and arranges them: cell 0 shows the local view, cells 1 to 8
 * show remote streams, cell 9 shows a document being sent and cell 10 shows received content. Call
 * events drive the state: onRefreshChannalCount opens a round and marks cached streams expired,
 * and addChannal collects streams until the announced count is reached, then binds them to cells,
 * sets the visible count and highlights the active speaker. Layout reads fractional rectangles
 * from one of two static tables, keyed by how many tiles are shown and chosen by orientation, and
 * scales them to the view's size. A tap on a cell toggles it into full screen, pausing the other
 * tiles and calling SetRemoteOneSVCVideoStream on the call handle for the clicked stream. The
 * content flags add one tile to the count and give the last layout slot to a content cell.
 */
package com.rallavex.mfw.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.rallavex.mfw.apps.R;
import com.rallavex.mfw.apps.mfwContentView;
import com.rallavex.mfw.apps.mfwLocalView;
import com.rallavex.mfw.apps.mfwRemoteView;
import com.rallavex.mfw.sdk.PLCM_MFW_CallHandle;
import com.rallavex.mfw.sdk.PLCM_MFW_WndSize;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoGroupView extends ViewGroup implements View.OnClickListener
{

    /**
     * Landscape layouts, keyed by the number of tiles to show. Each row is {left, top, right,
     * bottom} as fractions of the area, and row i is placed on cell i, except that the last row
     * goes to a content cell while content is active. A count with no entry makes getLayout return
     * null, and then no cell is repositioned.
     */
    private static HashMap<Integer, Float[][]> autoLayoutQuotaMap = new HashMap<Integer, Float[][]>();
    /**
     * Portrait layouts with the same keys and row rules; filled in the static block and chosen by
     * getLayout while isPortrait is true.
     */
    private static HashMap<Integer, Float[][]> autoLayoutQuotaMap_Portrait;
    /**
     * Set while received content is shown in cell 10. Layout, closeFullCell and onClick check it
     * before the sending flag, so when both are true only cell 10 is laid out and resumed by those
     * paths.
     */
    private boolean isReceivingContent = false;
    /**
     * Set while a document is sent through cell 9; like receiving, it adds one tile to the layout
     * count.
     */
    private boolean isSendingContent = false;

    private static final int LOCAL_VIEW_ID = 1;
    /**
     * Cell indices double as view ids (set in initCell), so cellList.get(id) and a clicked view's
     * getId() refer to the same cell.
     */
    private static final int CONTENT_VIEW_ID = 10;
    private static final int SENDCONTENT_VIEW_ID = 9;
    /**
     * Eleven cells are built: 0 local, 1 to 8 remote, 9 sending, 10 receiving.
     */
    private static final int TOTALVIDEONUM = 11;

    /**
     * Number of remote channels announced by the last onRefreshChannalCount; addChannal binds
     * cells once this many have arrived.
     */
    private int totalChanNum;
    /**
     * Channels added since the last onRefreshChannalCount; reset to 0 there and raised by
     * addChannal.
     */
    private int currentChanNum;

    /**
     * Maps a remote stream id to the index of the cell showing it. Cleared each round, rebuilt in
     * addChannal and swapped in onRefreshActiveSpeaker.
     */
    private HashMap<Integer, Integer> ssrcCellIdMap = new HashMap<Integer, Integer>();
    private ArrayList<VideoCell> cellList = new ArrayList<VideoCell>();
    private int activeCellId = -1;
    private boolean isPortrait = false;
    /**
     * Cell currently in full screen, or null while tiled. While it is set and visible, onLayout
     * and reLayout position only this cell.
     */
    VideoCell mFullScreenCell = null;

    /**
     * Number of tiled cells counted from cell 0, that is local plus bound remotes, without the
     * content tile. Starts at 1 so only the local cell shows.
     */
    private int currentLayoutMode = 1;
    /**
     * Stream id of the active speaker; -1 until onRefreshChannalCount or onRefreshActiveSpeaker
     * sets it.
     */
    private int currentActiveStreamId = -1;

    /**
     * Per-stream cache of name, window size and resolution flag. It outlives a round so these
     * values are reapplied when streams are rebound to different cells.
     */
    private HashMap<Integer, RemoteVideoChannal> remoteChannals = new HashMap<Integer, VideoGroupView.RemoteVideoChannal>();

    /**
     * Set by setCallHandle. onClick on a remote cell and requestSvcFullscreenByDisplayname call
     * it, so it has to be set before either runs.
     */
    private PLCM_MFW_CallHandle mCallHandle;

    private static String TAG = "VideoGroup";

    /**
     * Cached state for one remote stream. mExpired marks entries not announced again in the
     * current round; addChannal removes those once the round is complete.
     */
    class RemoteVideoChannal {
        private int mStreamId;
        private String mDisplayName = "Remote";
        private boolean mExpired = false;
        private PLCM_MFW_WndSize mWndSize;
        public boolean isResolutionSet = false;

        /**
         * Starts with the name Remote and a 320 by 240 window until a resolution report replaces
         * it.
         */
        RemoteVideoChannal(int streamId) {
            setStreamId(streamId);
            setDisplayName("Remote");
            setWndSize(new PLCM_MFW_WndSize(320, 240));
            setExpired(false);
            isResolutionSet = false;
        }

        RemoteVideoChannal(int streamId, String name) {
            setStreamId(streamId);
            // An empty name is stored as Remote.
            setDisplayName(name.equals("")? "Remote" : name );
            setWndSize(new PLCM_MFW_WndSize(320, 240));
            setExpired(false);
            isResolutionSet = false;
        }

        public int getStreamId() {
            return mStreamId;
        }

        public void setStreamId(int mStreamId) {
            this.mStreamId = mStreamId;
        }

        public String getDisplayName() {
            return mDisplayName;
        }

        public void setDisplayName(String mDisplayName) {
            this.mDisplayName = mDisplayName;
        }

        public PLCM_MFW_WndSize getWndSize() {
            return mWndSize;
        }

        public void setWndSize(PLCM_MFW_WndSize wndSize) {
            this.mWndSize = wndSize;
        }

        public boolean isExpired() {
            return mExpired;
        }

        public void setExpired(boolean mExpired) {
            this.mExpired = mExpired;
        }
    }

    /**
     * Both constructors set the background and build all cells at once, so cellList holds eleven
     * entries as soon as the view exists.
     */
    public VideoGroupView(Context context) {
        super(context);

        setBackgroundResource(R.drawable.background_1024x768);
        initCell();
    }

    public VideoGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.background_1024x768);
        initCell();
    }

    /**
     * Switches between the portrait and landscape tables. Relayouts only when the value changes,
     * so a repeated call with the same value does nothing.
     */
    public void setIsPortrait(boolean isPortrait) {
        if ( this.isPortrait != isPortrait ) {
            this.isPortrait = isPortrait;
            reLayout(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * Scans the bound remote cells, 1 to currentLayoutMode minus 1, and returns the first whose
     * display name equals the argument, or null. The local cell and the content cells are not
     * searched. Example: with mode 3 only cells 1 and 2 are checked.
     */
    public VideoCell getVideoCell(String displayName) {
        VideoCell targetCell = null;
        int totalViewNum = currentLayoutMode;
        for (int i = 1; i < totalViewNum; i++) {
            if (cellList.get(i).getDisplayName().equals(displayName)) {
                targetCell = cellList.get(i);
                break;
            }
        }
        return targetCell;
    }

    /**
     * Index 0 is the cell built with the local player in initCell.
     */
    public VideoCell getLocalVideo() {
        return cellList.get(0);
    }

    static {
        // One tile: cell 0 fills the whole area.
        autoLayoutQuotaMap.put(
                1,
                new Float[][] {
                        {
                                0.0f, 0.0f, 1.0f, 1.0f
                        }
                });

        // Two tiles: row 0 takes the right half and row 1 the left half, each over the middle half
        // of the height. When the two come from local plus content, the content cell takes the
        // left slot instead of cell 1.
        autoLayoutQuotaMap.put(
                2,
                new Float[][] {
                        {
                                0.5f, 0.25f, 1.0f, 0.75f
                        },
                        {
                                0.0f, 0.25f, 0.5f, 0.75f
                        }
                });

        // Key -2 puts row 0 in a small top-right corner and row 1 in the left three quarters at
        // full height.
        autoLayoutQuotaMap.put(
                -2,
                new Float[][] {
                        {
                                0.75f, 0.0f, 1.0f, 0.25f
                        },
                        {
                                0.0f, 0.0f, 0.75f, 1.0f
                        }
                });

        // Three tiles: rows 0 and 1 share the bottom half and row 2 sits centered in the top half.
        // With local, one remote and content, the content cell takes that top slot.
        autoLayoutQuotaMap.put(
                3,
                new Float[][] {
                        {
                                0.5f, 0.5f, 1.0f, 1.0f
                        },
                        {
                                0.0f, 0.5f, 0.5f, 1.0f
                        },
                        {
                                0.25f, 0.0f, 0.75f, 0.5f
                        }
                });

        autoLayoutQuotaMap.put(
                -3,
                new Float[][] {
                        {
                                0.75f, 0.0f, 1.0f, 0.25f
                        },
                        {
                                0.0f, 0.0f, 0.75f, 1.0f
                        },
                        {
                                0.75f, 0.25f, 1.0f, 0.5f
                        }
                });

        // Key -4 puts row 1 in a large tile at the top center and rows 0, 2 and 3 in the bottom
        // third.
        autoLayoutQuotaMap.put(
                -4,
                new Float[][] {
                { 0.667f, 0.667f, 1.0f, 1.0f },
                { 0.167f, 0.0f, 0.833f, 0.667f },
                { 0.0f, 0.667f, 0.333f, 1.0f },
                { 0.333f, 0.667f, 0.667f, 1.0f }
                });

        // Four tiles form a 2 by 2 grid: cell 0 bottom right, cell 1 top right, cell 2 bottom
        // left, cell 3 top left.
        autoLayoutQuotaMap.put(
                4,
                new Float[][] {
                {
                    0.5f, 0.5f, 1.0f, 1.0f
                },
                {
                    0.5f, 0.0f, 1.0f, 0.5f
                },
                {
                    0.0f, 0.5f, 0.5f, 1.0f
                },
                {
                    0.0f, 0.0f, 0.5f, 0.5f
                }
                });

        // Five tiles on a 3 by 3 grid: row 1 takes the large top-left two-by-two block, row 0 the
        // top-right corner, and the rest fill the middle of the right column and the left two
        // thirds of the bottom row.
        autoLayoutQuotaMap.put(
                5,
                new Float[][] {
                        {
                                0.667f, 0.0f, 1.0f, 0.333f
                        },
                        {
                                0.0f, 0.0f, 0.667f, 0.667f
                        },
                        {
                                0.0f, 0.667f, 0.333f, 1.0f
                        },
                        {
                                0.333f, 0.667f, 0.667f, 1.0f
                        },
                        {
                                0.667f, 0.333f, 1.0f, 0.667f
                        }
                });

        // Key -5 repeats the rows of key 5.
        autoLayoutQuotaMap.put(
                -5,
                new Float[][] {
                        {
                                0.667f, 0.0f, 1.0f, 0.333f
                        },
                        {
                                0.0f, 0.0f, 0.667f, 0.667f
                        },
                        {
                                0.0f, 0.667f, 0.333f, 1.0f
                        },
                        {
                                0.333f, 0.667f, 0.667f, 1.0f
                        },
                        {
                                0.667f, 0.333f, 1.0f, 0.667f
                        }
                });

        // Six tiles: the five-tile arrangement plus a sixth tile in the bottom-right corner, which
        // completes the 3 by 3 grid.
        autoLayoutQuotaMap.put(
                6,
                new Float[][] {
                        {
                                0.667f, 0.0f, 1.0f, 0.333f
                        },
                        {
                                0.0f, 0.0f, 0.667f, 0.667f
                        },
                        {
                                0.0f, 0.667f, 0.333f, 1.0f
                        },
                        {
                                0.333f, 0.667f, 0.667f, 1.0f
                        },
                        {
                                0.667f, 0.333f, 1.0f, 0.667f
                        },
                        {
                                0.667f, 0.667f, 1.0f, 1.0f
                        }
                });

        // layout portrait
        autoLayoutQuotaMap_Portrait = new HashMap<Integer, Float[][]>();
        // Every portrait entry equals its landscape one except key 2.
        autoLayoutQuotaMap_Portrait.put(
                1,
                new Float[][] {
                        {
                                0.0f, 0.0f, 1.0f, 1.0f
                        }
                });

        // Portrait two tiles: row 1 fills the top 70 percent at full width, and row 0 is a small
        // inset in the bottom-right corner.
        autoLayoutQuotaMap_Portrait.put(
                2,
                new Float[][] {
                        {
                                0.83125f, 0.7f, 1.0f, 1.0f
                        },
                        {
                                0.0f, 0.0f, 1.0f, 0.7f
                        }
                });

        autoLayoutQuotaMap_Portrait.put(
                -2,
                new Float[][] {
                        {
                                0.75f, 0.0f, 1.0f, 0.25f
                        },
                        {
                                0.0f, 0.0f, 0.75f, 1.0f
                        }
                });

        autoLayoutQuotaMap_Portrait.put(
                3,
                new Float[][] {
                        {
                                0.5f, 0.5f, 1.0f, 1.0f
                        },
                        {
                                0.0f, 0.5f, 0.5f, 1.0f
                        },
                        {
                                0.25f, 0.0f, 0.75f, 0.5f
                        }
                });

        autoLayoutQuotaMap_Portrait.put(
                -3,
                new Float[][] {
                        {
                                0.75f, 0.0f, 1.0f, 0.25f
                        },
                        {
                                0.0f, 0.0f, 0.75f, 1.0f
                        },
                        {
                                0.75f, 0.25f, 1.0f, 0.5f
                        }
                });

        autoLayoutQuotaMap_Portrait.put(
                -4,
                new Float[][] {
                { 0.667f, 0.667f, 1.0f, 1.0f },
                { 0.167f, 0.0f, 0.833f, 0.667f },
                { 0.0f, 0.667f, 0.333f, 1.0f },
                { 0.333f, 0.667f, 0.667f, 1.0f }
                });

        autoLayoutQuotaMap_Portrait.put(
                4,
                new Float[][] {
                { 0.5f, 0.5f, 1.0f, 1.0f }, 
                { 0.5f, 0.0f, 1.0f, 0.5f },
                { 0.0f, 0.5f, 0.5f, 1.0f },
                { 0.0f, 0.0f, 0.5f, 0.5f }
                });

        autoLayoutQuotaMap_Portrait.put(
                5,
                new Float[][] {
                        {
                                0.667f, 0.0f, 1.0f, 0.333f
                        },
                        {
                                0.0f, 0.0f, 0.667f, 0.667f
                        },
                        {
                                0.0f, 0.667f, 0.333f, 1.0f
                        },
                        {
                                0.333f, 0.667f, 0.667f, 1.0f
                        },
                        {
                                0.667f, 0.333f, 1.0f, 0.667f
                        }
                });

        autoLayoutQuotaMap_Portrait.put(
                -5,
                new Float[][] {
                        {
                                0.667f, 0.0f, 1.0f, 0.333f
                        },
                        {
                                0.0f, 0.0f, 0.667f, 0.667f
                        },
                        {
                                0.0f, 0.667f, 0.333f, 1.0f
                        },
                        {
                                0.333f, 0.667f, 0.667f, 1.0f
                        },
                        {
                                0.667f, 0.333f, 1.0f, 0.667f
                        }
                });

        autoLayoutQuotaMap_Portrait.put(
                6,
                new Float[][] {
                        {
                                0.667f, 0.0f, 1.0f, 0.333f
                        },
                        {
                                0.0f, 0.0f, 0.667f, 0.667f
                        },
                        {
                                0.0f, 0.667f, 0.333f, 1.0f
                        },
                        {
                                0.333f, 0.667f, 0.667f, 1.0f
                        },
                        {
                                0.667f, 0.333f, 1.0f, 0.667f
                        },
                        {
                                0.667f, 0.667f, 1.0f, 1.0f
                        }
                });

    }

    /**
     * Builds all eleven cells in index order so that list index, view id and child order agree:
     * cell 0 gets a local player on its own SurfaceView, cell 10 a content player, cell 9 is a
     * PDFVideoCell and the rest get remote players. The local cell is passed false for the
     * media-overlay order and the others true. Every cell starts hidden on a black background with
     * this group as its click listener.
     */
    protected void initCell() {

        for (int i = 0; i < TOTALVIDEONUM; i++) {
            VideoCell cell;
            if (i == 0) {
                cell = new VideoCell(getContext());
                mfwLocalView localView = new mfwLocalView((SurfaceView) cell
                        .getVideoView());
                cell.attachPlay(localView);
                cell.setZOrderMediaOverlay(false /* ZOrderMediaOverlay */);
                cell.setBackgroundColor(0xff50bddd);
            } else if (i == CONTENT_VIEW_ID) {
                cell = new VideoCell(getContext());
                mfwContentView contentView = new mfwContentView();

                cell.attachPlay(contentView);
                cell.setZOrderMediaOverlay(true /* ZOrderMediaOverlay */);
            } else if (i == SENDCONTENT_VIEW_ID) {
                cell = new PDFVideoCell(getContext());

                cell.setZOrderMediaOverlay(true);
            } else {
                cell = new VideoCell(getContext());
                mfwRemoteView remotePlay = new mfwRemoteView();

                cell.attachPlay(remotePlay);
                cell.setZOrderMediaOverlay(true /* ZOrderMediaOverlay */);
            }
            // setId(i) makes the view id equal the list index, which onClick relies on when it
            // indexes cellList with v.getId().
            cell.setId(i);
            cellList.add(cell);
            addView(cell);
            cell.setBackgroundColor(Color.BLACK);
            cell.setVisibility(View.GONE);
            cell.setOnClickListener(this);
        }
        // Shows only the cells below currentLayoutMode; at the initial value of 1 that is only the
        // local cell.
        for (int i = 0; i < currentLayoutMode; i++) {
            cellList.get(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops playback before hiding both the cell and its video view; resumeView does the reverse,
     * starting playback before showing them.
     */
    private void pauseView(VideoCell cell) {
        cell.onPause();
        cell.setVisibility(View.GONE);
        cell.getVideoView().setVisibility(View.GONE);
    }

    private void resumeView(VideoCell cell) {
        cell.onResume();
        cell.setVisibility(View.VISIBLE);
        cell.getVideoView().setVisibility(View.VISIBLE);
    }

    /**
     * Leaves full screen: resumes every bound remote cell except the full one and, while content
     * is active, the content cell, then toggles the full cell back. Does nothing while tiled.
     */
    public void closeFullCell() {
        if (mFullScreenCell == null) {
            return;
        }
        int viewCount = currentLayoutMode;
        // Starts at 1 because the full-screen paths never pause the local cell.
        for (int i = 1; i < viewCount; i++) {
            VideoCell cell = cellList.get(i);
            if (mFullScreenCell.getId() != i) {
                resumeView(cell);
            }
        }
        // Receiving is checked before sending, so at most one content cell is resumed here.
        if (isReceivingContent && (mFullScreenCell.getId() != CONTENT_VIEW_ID))
        {
            resumeView(cellList.get(CONTENT_VIEW_ID));
        } else if (isSendingContent
                && (mFullScreenCell.getId() != SENDCONTENT_VIEW_ID)) {
            resumeView(cellList.get(SENDCONTENT_VIEW_ID));
        }
        mFullScreenCell.toggleFullscreen();
        // Cleared so that onLayout and reLayout go back to the tiled tables.
        mFullScreenCell = null;
    }

    /**
     * Handles a click on any cell; with the touch filter below, a click only arrives on a quick
     * second tap. When tiled it pauses every other bound remote cell and the active content cell;
     * when full it resumes them. It then toggles the clicked cell, relayouts and, for a remote
     * cell, calls SetRemoteOneSVCVideoStream with that cell's stream.
     */
    @Override
    public void onClick(View v) {

        int viewCount = currentLayoutMode;

        // Tiled: keep only the clicked cell running. The local cell, index 0, is left alone.
        if (mFullScreenCell == null) {
            for (int i = 1; i < viewCount; i++) {
                VideoCell cell = cellList.get(i);
                if (v.getId() != i) {
                    pauseView(cell);
                }
            }
            if (isReceivingContent && (v.getId() != CONTENT_VIEW_ID)) {
                pauseView(cellList.get(CONTENT_VIEW_ID));
            } else if (isSendingContent && (v.getId() != SENDCONTENT_VIEW_ID)) {
                pauseView(cellList.get(SENDCONTENT_VIEW_ID));
            }
        } else {
            // Already full: bring the others back before the clicked cell toggles out.
            for (int i = 1; i < viewCount; i++) {
                VideoCell cell = cellList.get(i);
                if (v.getId() != i) {
                    resumeView(cell);
                }
            }
            if (isReceivingContent && (v.getId() != CONTENT_VIEW_ID)) {
                resumeView(cellList.get(CONTENT_VIEW_ID));
            } else if (isSendingContent && (v.getId() != SENDCONTENT_VIEW_ID)) {
                resumeView(cellList.get(SENDCONTENT_VIEW_ID));
            }
        }

        VideoCell clickedCell = (VideoCell) v;
        // The return of toggleFullscreen decides the new state, so mFullScreenCell is set only if
        // the cell reports it is now full screen.
        mFullScreenCell = clickedCell.toggleFullscreen() ? clickedCell : null;
        if (clickedCell != null) {
            // Moves the cell to the end of the child order so it draws over the others.
            bringChildToFront(clickedCell);
        }

        invalidate();
        // Runs after the state change, so a full cell is sized by its own reLayout and a tiled
        // view goes back to the tables.
        reLayout(0, 0, getWidth(), getHeight());

        // Ends the double tap that delivered this click, so onInterceptTouchEvent goes back to
        // intercepting.
        isDoubleClick = false;
        // The local and content cells carry no remote stream, so no stream request is made for
        // them.
        if (v.getId() == 0 || v.getId() == CONTENT_VIEW_ID
                || v.getId() == SENDCONTENT_VIEW_ID) {
            return;
        }
        mfwRemoteView remoteView = ((mfwRemoteView) cellList.get(v.getId())
                .getPlayer());

        // Tells the call whether the chosen stream is the current active speaker.
        boolean isCurrentActive = remoteView.getStreamId() == currentActiveStreamId;
        // stream type: 1 = single full-screen stream, 0 = tiled
        if (mFullScreenCell != null) {
            mCallHandle.SetRemoteOneSVCVideoStream(1,
                    remoteView.getStreamId(), isCurrentActive);
        } else {
            mCallHandle.SetRemoteOneSVCVideoStream(0,
                    remoteView.getStreamId(), isCurrentActive);
        }
    }

    /**
     * Same toggle as onClick, but the cell is chosen by display name and the outcome is returned
     * as a message. A different cell in full screen leaves it first. The current-active flag is
     * always sent as false.
     */
    public String requestSvcFullscreenByDisplayname(String displayname) {
        VideoCell v = getVideoCell(displayname);
        if (v == null) {
            Log.d(TAG, "Request svcfullscreen failed. No matched user is found.");
            return "Request svcfullscreen failed. No matched user is found.";
        }
        // Closing another full cell first means the branch below sees either no full cell or v
        // itself.
        if (mFullScreenCell != null && mFullScreenCell != v) {
            closeFullCell();
        }

        if (mFullScreenCell == null) {
            int viewCount = currentLayoutMode;
            for (int i = 1; i < viewCount; i++) {
                VideoCell cell = cellList.get(i);
                if (v != cell) {
                    pauseView(cell);
                }
            }
            // Unlike onClick, the content cell is paused without checking v, because getVideoCell
            // searches only the bound remote cells.
            if (isReceivingContent) {
                pauseView(cellList.get(CONTENT_VIEW_ID));
            } else if (isSendingContent) {
                pauseView(cellList.get(SENDCONTENT_VIEW_ID));
            }
        } else {// set to small window
            int viewCount = currentLayoutMode;
            for (int i = 1; i < viewCount; i++) {
                VideoCell cell = cellList.get(i);
                if (v != cell) {
                    resumeView(cell);
                }
            }
            if (isReceivingContent) {
                resumeView(cellList.get(CONTENT_VIEW_ID));
            } else if (isSendingContent) {
                resumeView(cellList.get(SENDCONTENT_VIEW_ID));
            }
        }

        mFullScreenCell = v.toggleFullscreen() ? v : null;

        if (v != null) {
            bringChildToFront(v);
        }

        invalidate();
        reLayout(0, 0, getWidth(), getHeight());

        isDoubleClick = false;
        // v came from the remote range searched by getVideoCell, the cells that carry remote
        // players.
        mfwRemoteView remoteView = ((mfwRemoteView) v.getPlayer());

        if (mFullScreenCell != null) {
            mCallHandle.SetRemoteOneSVCVideoStream(1,
                    remoteView.getStreamId(), false);
        } else {
            mCallHandle.SetRemoteOneSVCVideoStream(0,
                    remoteView.getStreamId(), false);
        }
        Log.d(TAG, "Request svcfullscreen success.");
        return "Request svcfullscreen success.\n";
    }

    /**
     * Forwards to every cell, hidden or not.
     */
    public void onResume() {
        for (VideoCell cell : cellList) {
            cell.onResume();
        }
    }

    /**
     * Forwards to every cell, hidden or not.
     */
    public void onPause() {
        for (VideoCell cell : cellList) {
            cell.onPause();
        }
    }

    /**
     * Resets every non-local cell to the idle background, then finds the speaker's cell; an
     * unknown stream id returns after that reset. With exactly four channels the speaker is moved
     * into cell 1 by swapping stream, surface size, resolution flag and name with it. Only an
     * active report is recorded and highlighted, so an inactive one just clears the highlight.
     */
    public void onRefreshActiveSpeaker(int streamId, Boolean isActiveSpeaker) {
        Log.d(TAG, "onRefreshActiveSpeaker: streamid " + streamId
                + ", isActiveSpeaker" + isActiveSpeaker);
        int color = 0xff004080;
        for (int i = 1; i < TOTALVIDEONUM; i++) {
            cellList.get(i).setBackgroundColor(color);
        }

        Integer index = ssrcCellIdMap.get(streamId);
        if(index == null) {
            return;
        }

        // Example: cell 1 shows stream 100 and the speaker, stream 300, is in cell 3, with the map
        // holding 100 to 1 and 300 to 3. After the swap cell 1 plays 300, cell 3 plays 100, the
        // map holds 100 to 3 and 300 to 1, and the highlight below lands on cell 1.
        if (currentChanNum == 4 && index != 1) {
            mfwRemoteView remoteView1 = (mfwRemoteView) cellList.get(1).getPlayer();
            mfwRemoteView remoteView2 = (mfwRemoteView) cellList.get(index).getPlayer();

            // Both cells are paused before their streams and names are exchanged, then resumed.
            cellList.get(1).onPause();
            cellList.get(index).onPause();

            int streamId1 = remoteView1.getStreamId();
            int streamId2 = remoteView2.getStreamId();
            remoteView1.setStreamId(streamId2);
            remoteView2.setStreamId(streamId1);

            // Sizes and resolution flags go with their streams.
            PLCM_MFW_WndSize size1 = remoteView1.getSurfaceSize();
            remoteView1.setSurfaceSize(remoteView2.getSurfaceSize());
            remoteView2.setSurfaceSize(size1);
            boolean isSet1 = remoteView1.isResolutionSet;
            remoteView1.isResolutionSet = remoteView2.isResolutionSet;
            remoteView2.isResolutionSet = isSet1;

            String name1 = cellList.get(1).getDisplayName();
            String name2 = cellList.get(index).getDisplayName();
            cellList.get(1).setDisplayName(name2);
            cellList.get(index).setDisplayName(name1);

            ssrcCellIdMap.put(streamId1, index);
            ssrcCellIdMap.put(streamId2, 1);

            cellList.get(1).onResume();
            cellList.get(index).onResume();
            // The speaker now lives in cell 1, so the highlight goes there.
            index = 1;

        }

        if (isActiveSpeaker) {
            currentActiveStreamId = streamId;
            cellList.get(index).setBackgroundColor(0xffff6347);
        }
    }

    /**
     * Starts sending a document: tears down any previous send, clears the receiving flag, loads
     * the file at path into cell 9 and shows it, then leaves full screen. With receiving cleared,
     * layout gives the content slot to cell 9; cell 10 itself is not hidden here.
     */
    public void startSendContent(String path) {
        Log.d(TAG, "startSendContent");
        stopSendContent();

        isReceivingContent = false;
        isSendingContent = true;

        VideoCell cell = cellList.get(SENDCONTENT_VIEW_ID);
        if (cell != null) {
            ((PDFVideoCell)cell).initView(getContext(), path);
            cell.setVisibility(View.VISIBLE);
            cell.getVideoView().setVisibility(View.VISIBLE);
            cell.setDisplayName("Send Content");
        }
        closeFullCell();
    }

    /**
     * The flag is cleared before closeFullCell so that, when cell 9 was full, it is not resumed
     * again.
     */
    public void stopSendContent() {
        Log.d(TAG, "stopSendContent");

        isSendingContent = false;

        VideoCell cell = cellList.get(SENDCONTENT_VIEW_ID);
        if (cell != null) {
            ((PDFVideoCell)cell).destroy();
            cell.getVideoView().setVisibility(View.GONE);
            cell.setVisibility(View.GONE);

            if (mFullScreenCell == cell) {
                closeFullCell();
            }

        }
    }

    /**
     * Shows received content in cell 10 at the given size. The cell is paused while its surface
     * size and names change and resumed afterwards. Because the flag is already set, the
     * closeFullCell at the end also resumes cell 10 when another cell was full.
     */
    public void onContentIncoming(int width, int height) {
        Log.d(TAG, "onContentIncoming");
        isReceivingContent = true;

        VideoCell cell = cellList.get(CONTENT_VIEW_ID);
        if (cell != null) {
            cell.onPause();
            cell.setVisibility(View.VISIBLE);

            PLCM_MFW_WndSize wndsize = new PLCM_MFW_WndSize(width, height);
            cell.getPlayer().setSurfaceSize(wndsize);

            cell.getVideoView().setVisibility(View.VISIBLE);
            cell.getPlayer().setDisplayName("Content");
            cell.setDisplayName("Content");
            cell.onResume();
        }
        closeFullCell();
    }

    /**
     * The flag is cleared first so that closeFullCell, when cell 10 was full, does not resume it.
     */
    public void onContentClose() {
        Log.d(TAG, "onContentClose");
        isReceivingContent = false;

        VideoCell cell = cellList.get(CONTENT_VIEW_ID);
        if (cell != null) {
            cell.onPause();
            cell.getVideoView().setVisibility(View.GONE);
            cell.setVisibility(View.GONE);
            if (mFullScreenCell == cell) {
                closeFullCell();
            }
        }
    }

    /**
     * Updates the name on the cell, its player and the cached channel, so the name is kept when
     * addChannal rebinds cells in a later round. An unknown stream id is ignored.
     */
    public void onRefreshDispalyName(int streamId, String displayName) {
        Integer index = ssrcCellIdMap.get(streamId);
        if(index == null) {
            return;
        }
        VideoCell videoCell = cellList.get(index);
        videoCell.getPlayer().setDisplayName(displayName);
        videoCell.setDisplayName(displayName);
        if (remoteChannals.containsKey(streamId)) {
            RemoteVideoChannal remoteChannal = remoteChannals.get(streamId);
            remoteChannal.setDisplayName(displayName);
        }
    }

    /**
     * Makes cell 0 visible, with a pause and resume around it that restart its playback.
     */
    public void showLocalPreview() {
        VideoCell cell = cellList.get(0);
        cell.onPause();
        cell.setVisibility(View.VISIBLE);
        cell.getVideoView().setVisibility(View.VISIBLE);
        cell.onResume();
    }

    /**
     * The new size is applied while the cell is paused, and cell.reLayout afterwards lets the cell
     * adjust to it.
     */
    public void onRefreshLocalResolution(PLCM_MFW_WndSize s) {
        VideoCell cell = cellList.get(0);
        if (cell != null) {
            cell.onPause();
            ((mfwLocalView) cell.getPlayer()).setSurfaceSize(s);
            cell.onResume();
            cell.reLayout();
        }
    }

    /**
     * Stores the reported size in the channel cache with isResolutionSet, so addChannal reapplies
     * it after rebinding, and on the current cell's player. A new size object is built from the
     * width and height. An unknown stream id is ignored.
     */
    public void onRefreshRemoteResolution(int streamId, PLCM_MFW_WndSize wndSize) {
        Integer index = ssrcCellIdMap.get(streamId);
        if(index == null) {
            return;
        }
        VideoCell cell = cellList.get(index);
        if (cell != null) {
            cell.onPause();
            int width = wndSize.getWidth();
            int height = wndSize.getHeight();
            Log.d(TAG, "onRefreshRemoteResolution: streamid " + streamId + ", Resolution " + width + "X" + height);
            PLCM_MFW_WndSize size = new PLCM_MFW_WndSize(width, height);
            
            RemoteVideoChannal remoteChannal = remoteChannals.get(streamId);
            if(remoteChannal != null) {
                remoteChannal.setWndSize(size);
                remoteChannal.isResolutionSet = true;
            }
            
            ((mfwRemoteView) cell.getPlayer()).setSurfaceSize(size);
            ((mfwRemoteView) cell.getPlayer()).isResolutionSet = true;
            cell.onResume();
        }
    }

    /**
     * Takes the size allowed by the parent and measures each child with UNSPECIFIED specs that
     * carry that full size; the real child rectangles come from onLayout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        setMeasuredDimension(width, height);

        int widthspec = MeasureSpec.makeMeasureSpec(width,
                MeasureSpec.UNSPECIFIED);
        int heightspec = MeasureSpec.makeMeasureSpec(height,
                MeasureSpec.UNSPECIFIED);

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            view.measure(widthspec, heightspec);
        }
    }

    /**
     * Ignores the passed bounds; the refresh methods use getWidth and getHeight. The tile count is
     * currentLayoutMode plus one while content is received or sent. Exactly two tiles use the
     * width-based mapping and every other count the height-based one. Example: local only plus
     * content gives 2, so cell 0 goes right and the content cell left.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mFullScreenCell != null
                && mFullScreenCell.getVisibility() == View.VISIBLE) {
            mFullScreenCell.reLayout();
        } else {
            int viewNum = currentLayoutMode
                    + ((isReceivingContent || isSendingContent) ? 1 : 0);

            if (viewNum == 2) {
                refreshChildViewLayout_w(viewNum);
            } else {
                refreshChildViewLayout_h(viewNum);
            }
        }
        // forceLayout flags this view to be laid out again on the next layout pass.
        forceLayout();
        invalidate();
    }

    /**
     * Same steps as onLayout, with the four arguments unread. The view calls it after state
     * changes made outside a layout pass.
     */
    public void reLayout(int l, int t, int r, int b) {
        if (mFullScreenCell != null
                && mFullScreenCell.getVisibility() == View.VISIBLE) {
            mFullScreenCell.reLayout();
        } else {
            int viewNum = currentLayoutMode
                    + ((isReceivingContent || isSendingContent) ? 1 : 0);
            if (viewNum == 2) {
                refreshChildViewLayout_w(viewNum);
            } else {
                refreshChildViewLayout_h(viewNum);
            }
        }
        forceLayout();
        invalidate();
    }

    /**
     * Chooses the table by orientation and returns null for a count with no entry, after which the
     * refresh methods return without moving a cell.
     */
    public Float[][] getLayout(int viewNum) {
        if(isPortrait) {
            return autoLayoutQuotaMap_Portrait.get(viewNum);
        }
        return autoLayoutQuotaMap.get(viewNum);
    }

    /**
     * Maps fractions around the center using the width for both axes, with vertical offsets scaled
     * by 0.75, so the full fraction box has a 4:3 shape whatever the height. Example with w 1024,
     * h 768 and row {0.5, 0.25, 1.0, 0.75}: q1 0, q2 -0.1875, q3 0.5, q4 0.1875, giving left 512,
     * top -192 + 384 = 192, right 1024 and bottom 576, a 512 by 384 tile.
     */
    protected void refreshChildViewLayout_w(int viewNum) {
        final int w = getWidth();
        final int h = getHeight();
        VideoCell childView;

        Float[][] layout = getLayout(viewNum);
        if (layout == null) {
            return;
        }

        for (int i = 0; i < layout.length && i < cellList.size(); i++) {
            Float[] quotas = layout[i];
            childView = null;

            // While content is active the last row goes to a content cell instead of cell
            // layout.length - 1; receiving wins over sending.
            if (isReceivingContent && i == layout.length - 1) {
                childView = cellList.get(CONTENT_VIEW_ID);
            } else if (isSendingContent && i == layout.length - 1) {
                childView = cellList.get(SENDCONTENT_VIEW_ID);
            } else {
                childView = cellList.get(i);
            }

            if (quotas != null && childView != null) {

                int left, top, right, bottom;

                float q1 = quotas[0] - 0.5f;
                float q2 = (quotas[1] - 0.5f) * 0.75f;
                float q3 = quotas[2] - 0.5f;
                float q4 = (quotas[3] - 0.5f) * 0.75f;

                left = (int) (q1 * w) + w / 2;
                top = (int) (q2 * w) + h / 2;
                right = (int) (q3 * w) + w / 2;
                bottom = (int) (q4 * w) + h / 2;

                childView.layout(left, top, right, bottom);
                childView.invalidate();
            }
        }
    }

    /**
     * Maps fractions around the center using the height as the unit. Horizontal offsets are scaled
     * by k = w / h so they span the full width, and vertical offsets by 0.97 so tiles keep a small
     * margin top and bottom. Example with w 1024, h 768 and row {0.5, 0.5, 1.0, 1.0}: k is about
     * 1.333, so left 512, top 384, right 512 + 512 = 1024 and bottom (int)(0.485 * 768) + 384 =
     * 756.
     */
    protected void refreshChildViewLayout_h(int viewNum) {
        final int w = getWidth();
        final int h = getHeight();
        VideoCell childView;

        Float[][] layout = getLayout(viewNum);
        if (layout == null) {
            return;
        }

        for (int i = 0; i < layout.length && i < cellList.size(); i++) {
            Float[] quotas = layout[i];
            childView = null;

            // Same content rule as the width-based mapping: the last row goes to cell 10, or to
            // cell 9 while only sending.
            if (isReceivingContent && i == layout.length - 1) {
                childView = cellList.get(CONTENT_VIEW_ID);
            } else if (isSendingContent && i == layout.length - 1) {
                childView = cellList.get(SENDCONTENT_VIEW_ID);
            } else {
                childView = cellList.get(i);
            }

            if (quotas != null && childView != null) {

                int left, top, right, bottom;

                float k = (float) (w * 1.0 / h);
                float calibration = 0.97f;

                float q1 = (quotas[0] - 0.5f) * k;
                float q2 = (quotas[1] - 0.5f) * calibration;
                float q3 = (quotas[2] - 0.5f) * k;
                float q4 = (quotas[3] - 0.5f) * calibration;

                left = (int) (q1 * h) + w / 2;
                top = (int) (q2 * h) + h / 2;
                right = (int) (q3 * h) + w / 2;
                bottom = (int) (q4 * h) + h / 2;

                childView.layout(left, top, right, bottom);
                childView.invalidate();
            }
        }
    }

    /**
     * Shows cell 0 and any active content cell with a pause and resume around them, then shows and
     * resumes cells 1 to viewNum minus 1. The other cells are hidden without being paused, and
     * viewNum becomes the layout mode. Example: viewNum 4 shows cells 0 to 3 and hides cells 4 to
     * 8 and any inactive content cell.
     */
    public void setVisibleViews(int viewNum) {
        for (int i = 0; i < TOTALVIDEONUM; i++) {

            VideoCell cell = cellList.get(i);
            if ((CONTENT_VIEW_ID == i && isReceivingContent)
                    || (SENDCONTENT_VIEW_ID == i && isSendingContent)
                    || i == 0) {
                cell.onPause();
                cell.setVisibility(View.VISIBLE);
                cell.getVideoView().setVisibility(View.VISIBLE);
                cell.onResume();
            } else if (i < viewNum) {

                cell.setVisibility(View.VISIBLE);
                cell.getVideoView().setVisibility(View.VISIBLE);
                cell.onResume();
            } else {
                cell.getVideoView().setVisibility(View.GONE);
                cell.setVisibility(View.GONE);
            }
        }
        currentLayoutMode = viewNum;
        Log.d(TAG, "currentLayoutMode " + currentLayoutMode);
    }

    public int getCurrentLayoutMode() {
        return currentLayoutMode;
    }

    /**
     * Opens a new round of channel announcements. It records the new total, keeps the active
     * stream id unless -1 is passed, and clears the stream-to-cell map. It pauses the cells the
     * previous total could have used, resets backgrounds, zeroes the added count and marks every
     * cached channel expired. addChannal calls then follow until the count reaches the total.
     */
    public void onRefreshChannalCount(int channalNum, int activeStreamId) {
        Log.d(TAG, "onRefreshChannalCount, channalNum " + channalNum + " activeStreamId " + activeStreamId);
        int lastTotalNum = totalChanNum;
        totalChanNum = channalNum;
        if (activeStreamId != -1) {
            currentActiveStreamId = activeStreamId;
        }

        ssrcCellIdMap.clear();
        for (int i = 1; i < TOTALVIDEONUM; i++) {
            VideoCell cell = cellList.get(i);

            // Only cells 1 to the previous total are paused; with a previous total of 3 those are
            // cells 1, 2 and 3.
            if (i <= lastTotalNum) {
                cell.onPause();
            }
            cell.setBackgroundColor(Color.BLACK);
        }
        currentChanNum = 0;
        for (RemoteVideoChannal remoteChannal : remoteChannals.values()) {
            remoteChannal.setExpired(true);
        }
    }

    public int getTotalChanNum() {
        return totalChanNum;
    }

    /**
     * Ends receiving, opens an empty round and then drops the channel cache, so no cached name or
     * size reaches the next round. Every cell except the local and sending cells is paused and
     * hidden, the layout mode returns to 1 and the sending state is left as it is.
     */
    public void onCallHeld() {
        Log.d(TAG, "onCallHeld");
        isReceivingContent = false;
        onRefreshChannalCount(0,-1);
        remoteChannals.clear();

        currentLayoutMode = 1;
        for (int i = 0; i < TOTALVIDEONUM; i++) {
            VideoCell cell = cellList.get(i);
            if (SENDCONTENT_VIEW_ID != i && i != 0) {
                 cell.onPause();
                 cell.getVideoView().setVisibility(View.GONE);
                 cell.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registers one announced stream for the current round: a cached entry is revived, otherwise a
     * new one is made, and the added count goes up. Stream id 0 is rejected before counting. When
     * the count reaches totalChanNum it leaves full screen, drops entries still expired, binds the
     * rest to cells from 1, shows local plus that many tiles and highlights the active speaker
     * again.
     */
    public void addChannal(int streamId, String displayName) {
        Log.d(TAG, "addChannal, streamid " + streamId);
        if(streamId == 0) {
            Log.e(TAG, "addChannal, streamid is 0 ");
            return;
        }
        if (remoteChannals.containsKey(streamId)) {
            remoteChannals.get(streamId).setExpired(false);
            Log.d(TAG, "addChannal, set expire to false for streamid " + streamId);
        } else {
            RemoteVideoChannal remoteChannal = new RemoteVideoChannal(streamId, displayName);
            remoteChannals.put(streamId, remoteChannal);
            Log.d(TAG, "addChannal, add streamid " + streamId);
        }
        // Counted even when the stream is already in the cache for this round, so a stream
        // announced twice counts twice toward totalChanNum.
        currentChanNum++;

        Log.d(TAG, "addChannal, totalChanNum " + totalChanNum);
        Log.d(TAG, "addChannal, currentChanNum " + currentChanNum);
        // Example: total 3 and streams 100, 200 and 300 arriving. The third call reaches 3, any
        // other cached stream is dropped as expired, and setVisibleViews gets min(4, 9) = 4.
        if (currentChanNum == totalChanNum) {
            closeFullCell();

            // first delete all expired caches
            Integer[] keySet = remoteChannals.keySet().toArray(new Integer[0]);
            for (int i = 0; i < keySet.length; i++) {
                Integer key = keySet[i];
                if(remoteChannals.get(key).isExpired()) {
                    remoteChannals.remove(key);
                }
            }

            // then, set index for valid channal
            RemoteVideoChannal[] remoteChannalList = remoteChannals.values().toArray(new RemoteVideoChannal[0]);
            Log.d(TAG, "channles length " + remoteChannalList.length);
            
            // Streams fill slots 1 upward in HashMap order, not announcement order. Only slots 1
            // to 8 hold remote players, so channels past the eighth get no cell.
            for (int i = 0; i < remoteChannalList.length && i + 1 < SENDCONTENT_VIEW_ID; i++) {
                VideoCell cell = cellList.get(i+1);//cellid:0 is local view
                ssrcCellIdMap.put(remoteChannalList[i].getStreamId(), cell.getId());
                Log.d(TAG, "index: " + i + ",streamId:" + remoteChannalList[i].getStreamId());

                ((mfwRemoteView) cell.getPlayer()).setStreamId(remoteChannalList[i].getStreamId());
                cell.getPlayer().setDisplayName(remoteChannalList[i].getDisplayName());
                cell.setDisplayName(remoteChannalList[i].getDisplayName());
                cell.getPlayer().setSurfaceSize(remoteChannalList[i].getWndSize());
                ((mfwRemoteView) cell.getPlayer()).isResolutionSet = remoteChannalList[i].isResolutionSet;
            }


            Log.d(TAG, "totalChanNum " + totalChanNum);
            Log.d(TAG, "currentChanNum " + currentChanNum);
            // Local plus one tile per announced channel that has a cell.
            setVisibleViews(Math.min(totalChanNum + 1, SENDCONTENT_VIEW_ID));

            // highlight active
            onRefreshActiveSpeaker(currentActiveStreamId, true);
        }
    }

    public int getCurrentActiveStreamId() {
        return currentActiveStreamId;
    }

    /**
     * Gives the same handle to the player of each of the eleven cells and keeps it for the stream
     * requests in onClick and requestSvcFullscreenByDisplayname.
     */
    public void setCallHandle(PLCM_MFW_CallHandle callHandle) {
        mCallHandle = callHandle;
        for (int i = 0; i < TOTALVIDEONUM; i++) {
            VideoCell cell = cellList.get(i);
            cell.getPlayer().setCallHandle(mCallHandle);
        }
    }

    /**
     * Time of the last ACTION_DOWN not taken as a second tap; -1 before the first touch.
     */
    long lastTouchTime = -1;
    /**
     * Set when a second tap arrives within 250 ms. While set, touches pass to the cells instead of
     * being intercepted; onClick, requestSvcFullscreenByDisplayname and onTouchEvent clear it.
     */
    boolean isDoubleClick = false;
    /**
     * Receives the gestures this group intercepts. It returns false, so an intercepted first tap
     * is dropped after its ACTION_DOWN; only with isDoubleClick set does it consume one event and
     * clear the flag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isDoubleClick) {
            isDoubleClick = false;
            return true;
        }
        return false;
    }

    /**
     * Intercepts every gesture by default, which keeps single taps from reaching the cells. An
     * ACTION_DOWN less than 250 ms after the last recorded one sets isDoubleClick and lets this
     * and later events through, so the cell under the finger gets the tap and fires onClick.
     * Example: downs at 1000 and 1200 ms give a duration of 200, so the second tap reaches the
     * cell; lastTouchTime stays at 1000.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isDoubleClick) {
            return false;
        } else {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                long currentTime = System.currentTimeMillis();
                long duration = currentTime - lastTouchTime;
                if (duration < 250) {
                    isDoubleClick = true;
                    return false;
                }
                lastTouchTime = currentTime;
            }
        }

        return true;
    }

     /**
      * Returns cell 9, the PDFVideoCell used for sending.
      */
     public VideoCell getSendContentCell() {

        if (null != cellList) {
            return cellList.get(SENDCONTENT_VIEW_ID);
        } else {
            return null;
        }
     }

     /**
      * Passes a fling to cell 9 whatever its visibility and returns false, so the caller treats
      * the fling as not handled.
      */
     public boolean onViewFling(MotionEvent e1, MotionEvent e2,
            float velocityX,
            float velocityY) {
        VideoCell cell = null;
         if (null != cellList) {
            cell = getSendContentCell();
            if (null != cell) {
                ((PDFVideoCell) cell).onViewFling(e1,e2, velocityX, velocityY);
            }
        }

        return false;
    }

}
