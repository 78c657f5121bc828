/*
 * Shows a two-level picker as a dialog at the bottom of the screen, with one wheel per level, each
 * followed by a label. The DataProvider fills the first wheel once and refills the second whenever
 * the first changes, or when setSelectedIndex is called. firstData and secondData always mirror
 * what the wheels show, so the confirm button can read the picked strings by wheel index and pass
 * them to the OnStringPickListener. Setters for wrap, weight, labels and padding may be called
 * after construction and change the live views.
 */
package com.example.android.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * @description: 二级联动选择器：底部弹窗，两个滚轮，确定时回传所选文字
 */
public class LinkagePicker<Fst, Snd, Trd> extends AlertDialog {

    /**
     * Asked for the second list again on each change of the first wheel, so it must answer for any
     * index of the first list.
     */
    private DataProvider provider;
    private OnStringPickListener onStringPickListener;
    private List<String> firstData, secondData;
    private LinearLayout content;
    private NumberPicker firstWheel, secondWheel;
    private TextView firstLabel, secondLabel;
    /**
     * Kept because fill resets wrapping on every refill, so the setting survives a reload of the
     * second wheel.
     */
    private boolean cycleDisable;

    public LinkagePicker(Activity activity, DataProvider provider) {
        super(activity);
        this.provider = provider;
        content = new LinearLayout(activity);
        content.setGravity(Gravity.CENTER);
        firstWheel = new NumberPicker(activity);
        secondWheel = new NumberPicker(activity);
        firstLabel = new TextView(activity);
        secondLabel = new TextView(activity);
        content.addView(firstWheel);
        content.addView(firstLabel);
        content.addView(secondWheel);
        content.addView(secondLabel);
        firstData = provider.provideFirstData();
        fill(firstWheel, firstData, 0);
        // The first wheel starts at index 0, so the second wheel starts with the second-level list
        // for the first entry.
        fill(secondWheel, secondData = provider.provideSecondData(0), 0);
        firstWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The list is swapped and the second wheel is reset to index 0, so a second index
                // never points past the new list.
                fill(secondWheel, secondData = LinkagePicker.this.provider.provideSecondData(newVal), 0);
            }
        });
        setView(content);
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both lists match their wheels at this point, so each wheel value is a valid
                // index into its list.
                if (onStringPickListener != null) {
                    // 只有两级，第三级为 null
                    onStringPickListener.onPicked(firstData.get(firstWheel.getValue()),
                            secondData.get(secondWheel.getValue()), null);
                }
            }
        });
        // Positions the dialog window at the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Shows data on the wheel with index selected; for example, three items give a range of 0 to 2
     * with displayed values 0, 1 and 2.
     */
    private void fill(NumberPicker wheel, List<String> data, int index) {
        // Clearing first means the old, possibly shorter array is never checked against the new
        // range while min and max change.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(data.size() - 1);
        wheel.setDisplayedValues(data.toArray(new String[0]));
        wheel.setValue(index);
        // Applied after the range is set, reapplying the stored cycle setting.
        wheel.setWrapSelectorWheel(!cycleDisable);
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
        firstWheel.setWrapSelectorWheel(!cycleDisable);
        secondWheel.setWrapSelectorWheel(!cycleDisable);
    }

    public void setUseWeight(boolean useWeight) {
        int wrap = LinearLayout.LayoutParams.WRAP_CONTENT;
        // With weight, width 0 and weight 1 split the free width evenly between the two wheels;
        // the labels keep their natural size.
        firstWheel.setLayoutParams(new LinearLayout.LayoutParams(useWeight ? 0 : wrap, wrap, useWeight ? 1 : 0));
        secondWheel.setLayoutParams(new LinearLayout.LayoutParams(useWeight ? 0 : wrap, wrap, useWeight ? 1 : 0));
    }

    public void setLabel(String firstLabel, String secondLabel) {
        this.firstLabel.setText(firstLabel);
        this.secondLabel.setText(secondLabel);
    }

    /**
     * setValue on a NumberPicker does not fire its change listener, so the second list is reloaded
     * here explicitly for firstIndex.
     */
    public void setSelectedIndex(int firstIndex, int secondIndex) {
        firstWheel.setValue(firstIndex);
        fill(secondWheel, secondData = provider.provideSecondData(firstIndex), secondIndex);
    }

    public void setContentPadding(int leftAndRight, int topAndBottom) {
        content.setPadding(leftAndRight, topAndBottom, leftAndRight, topAndBottom);
    }

    public void setOnStringPickListener(OnStringPickListener listener) {
        this.onStringPickListener = listener;
    }

    /**
     * 数据提供者
     */
    public interface DataProvider {

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        boolean isOnlyTwo();

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    public interface OnStringPickListener {

        void onPicked(String first, String second, String third);
    }
}
