/*
 * Shows a placeholder page. newInstance stores a label string in the fragment arguments, and
 * onCreateView writes that label into the layout's text view. The arguments Bundle is kept when
 * the system recreates the fragment through the empty constructor, so the label survives.
 */
package com.sydetro.jiwakiapp.contrib.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sydetro.jiwakiapp.R;

public class HolderFragment extends Fragment
{
    private static final String ARG_NUMBER = "section_number";
    protected ListView listView;

    public HolderFragment()
    {
    }

    public static HolderFragment newInstance(String sectionNumber)
    {
        HolderFragment fragment = new HolderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_holder, container, false);
        TextView textView = rootView.findViewById(R.id.text);

        // getArguments is dereferenced without a check, so the fragment must be created through
        // newInstance. A null label leaves the text view's layout default in place.
        if (getArguments().getString(ARG_NUMBER) != null)
            textView.setText(getArguments().getString(ARG_NUMBER));

        return rootView;
    }
}
