/*
 * Base preference fragment for the tablet settings screens: it points the fragment's preference
 * storage at the application's active preference file and supplies helpers that show a
 * preference's current value as its summary and keep that summary current. The edit-text and list
 * helpers look up a preference by key, write an initial summary and install a SummaryChanger
 * listener that rewrites the summary on each accepted change. Subclasses must call onCreate here
 * before loading their preference XML and before calling any helper, because the helpers look up
 * preferences already added to the screen. A dialog helper sets a checkbox back to checked when
 * the user answers No.
 */
package com.rallavex.mfw.tablet.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.InputFilter;
import android.text.Spanned;

import com.rallavex.mfw.apps.R;
import com.rallavex.mfw.apps.mfwApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class BaseFragment.
 */
public class BaseFragment extends PreferenceFragment
{

    @Override
    public void onCreate(Bundle savedGlobalSetting)
    {

        super.onCreate(savedGlobalSetting);
        // Setting the file name before any subclass calls addPreferencesFromResource makes every
        // preference on the screen read and write the file named by
        // mfwApplication.getActivePreferenceName() instead of the default shared preferences.
        getPreferenceManager().setSharedPreferencesName(mfwApplication.getActivePreferenceName());
    }

    protected static String getQualifiedKey(String key)
    {
        return key;
    }

    /**
     * Checks if string is empty.
     * 
     * @param str
     *            String to test
     * @return true, if is empty
     */
    boolean isEmpty(String str)
    {
        return str == null ? true : str.isEmpty();
    }

    /**
     * Sets the summary of EditText preference.
     * 
     * @param preferenceFragment
     *            the preference fragment
     * @param key
     *            the key to identify the preference
     * @param prefix
     *            the prefix before summary
     * @param suffix
     *            the suffix after summary
     */
    void setEditTextPreferenceSummary(PreferenceFragment preferenceFragment, String key,
            String prefix, String suffix)
    {
        setEditTextPreferenceSummary(preferenceFragment, key, prefix, suffix, true);
    }

    void setEditTextPreferenceSummary(PreferenceFragment preferenceFragment, String key,
            String prefix, String suffix, boolean withKeyPrefix)
    {
        // The key must name an EditTextPreference already added to this fragment, since the lookup
        // result is cast and used without a null check.
        EditTextPreference pref = (EditTextPreference) preferenceFragment.findPreference(key);
        // A never-set preference has null text, so the summary falls back to prefix plus suffix
        // instead of the literal text "null"; with prefix "Port " and suffix "" it shows "Port ".
        String summary = pref.getText() != null ? pref.getText() : "";

        pref.setSummary(prefix + summary + suffix);
        // Rejects any input that contains a line break
        InputFilter filter = new InputFilter()
        {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                    int destStart, int destEnd)
            {
                for (int i = start; i < end; i++)
                {
                    if (source.charAt(i) == '\n')
                    {

                        // Returning an empty string discards the whole inserted span, so pasting
                        // "ab\ncd" inserts nothing, while returning null below keeps the input as
                        // typed.
                        return "";
                    }
                }
                return null;
            }
        };
        // setFilters replaces any filters already on the dialog's EditText with this single
        // filter.
        pref.getEditText().setFilters(new InputFilter[] { filter });
        // EMPTY_MAP never yields a label, so later summaries show the raw entered text between
        // prefix and suffix.
        pref.setOnPreferenceChangeListener(new SummaryChanger(prefix, SummaryChanger.EMPTY_MAP,
                suffix));
    }

    /**
     * Listener that rebuilds a summary as prefix + label + postfix whenever the value changes,
     * translating stored values to display labels through value2LabelMap.
     */
    private static class SummaryChanger implements Preference.OnPreferenceChangeListener
    {
        Map<CharSequence, CharSequence> value2LabelMap;
        String summaryPrefix = "";
        String summaryPostfix = "";

        SummaryChanger(String summaryPrefix,
                Map<CharSequence, CharSequence> value2LabelMap, String summaryPostfix)
        {
            this.summaryPrefix = summaryPrefix;
            this.value2LabelMap = value2LabelMap;
            this.summaryPostfix = summaryPostfix;
        }

        /**
         * One map instance is shared by every edit-text listener and is never filled, so lookups
         * in it always miss.
         */
        static final Map<CharSequence, CharSequence> EMPTY_MAP = new HashMap<CharSequence, CharSequence>();

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue)
        {
            // The lookup uses the new value's string form, and a value without a mapped label is
            // shown as-is; with {"1" -> "One"}, a new value 1 shows "One" and 2 shows "2".
            CharSequence label = value2LabelMap.get(newValue.toString());

            if (label == null)
                label = newValue.toString();
            preference.setSummary(summaryPrefix + label + summaryPostfix);
            // Returning true lets the preference store the new value; false would reject it after
            // the summary had already been changed.
            return true;
        }
    };

    /**
     * Sets the summary of ListPreference.
     * 
     * @param preferenceFragment
     *            the preference fragment
     * @param key
     *            the key to identify the preference
     * @param prefix
     *            the prefix before summary
     * @param suffix
     *            the suffix after summary
     */

    void setListPreferenceSummary(PreferenceFragment preferenceFragment, String key, String prefix,
            String suffix)
    {
        setListPreferenceSummary(preferenceFragment, key, prefix, suffix, true);
    }

    void setListPreferenceSummary(PreferenceFragment preferenceFragment, String key, String prefix,
            String suffix, boolean withKeyPrefix)
    {
        ListPreference pref = (ListPreference) preferenceFragment.findPreference(key);
        final CharSequence[] labels = pref.getEntries();
        final CharSequence[] values = pref.getEntryValues();
        final Map<CharSequence, CharSequence> value2LabelMap = new HashMap<CharSequence, CharSequence>();

        // Pairs each entry value with the label at the same index, so entries and entry values
        // must have the same length and order.
        for (int i = 0; i < labels.length; i++)
        {
            value2LabelMap.put(values[i], labels[i]);
        }
        // The initial summary is the label of the stored value; value "2" with {"1" -> "Low", "2"
        // -> "High"} and empty prefix and suffix shows "High".
        pref.setSummary(prefix + value2LabelMap.get(pref.getValue()) + suffix);
        pref.setOnPreferenceChangeListener(new SummaryChanger(prefix, value2LabelMap, suffix));
    }

    /**
     * @param preferenceFragment
     *            the preference fragment
     * @param key
     *            the key to identify the preference
     * @param labels
     *            the labels of ListPreference entries
     */
    void setListPreferenceSummary(PreferenceFragment preferenceFragment, String key,
            CharSequence[] labels, boolean withKeyPrefix)
    {
        // The display labels come from the caller rather than the preference's entries; labels[i]
        // is paired with entry value i, so labels must not be longer than the entry values array.
        ListPreference pref = (ListPreference) preferenceFragment.findPreference(key);
        final CharSequence[] values = pref.getEntryValues();
        final Map<CharSequence, CharSequence> value2LabelMap = new HashMap<CharSequence, CharSequence>();

        for (int i = 0; i < labels.length; i++)
        {
            value2LabelMap.put(values[i], labels[i]);
        }
        // With no prefix or suffix the summary is exactly the mapped label, and the listener below
        // uses empty strings to match.
        pref.setSummary(value2LabelMap.get(pref.getValue()));
        pref.setOnPreferenceChangeListener(new SummaryChanger("", value2LabelMap, ""));
    }

    /**
     * Yes only closes the dialog, while No sets the checkbox back to checked, undoing an uncheck
     * of pref.
     */
    void warnUserIfDisableH323AndSip(final CheckBoxPreference pref)
    {
        new AlertDialog.Builder(getActivity()).setPositiveButton(R.string.YES, null)
                .setNegativeButton(R.string.NO, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        pref.setChecked(true);
                    }
                }).setMessage(R.string.H323_SIP_DISABLED).show();
    }
}
