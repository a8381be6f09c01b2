/*
 * Shows a bundled HTML page in a WebView under a title bar whose menu icon toggles the host
 * activity's drawer. newInstance stores the page name and title in the arguments and onCreateView
 * reads them back. The fragment therefore expects to be created through newInstance and hosted by
 * MainActivity.
 */
package com.sydetro.jiwakiapp.onset;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydetro.jiwakiapp.MainActivity;
import com.sydetro.jiwakiapp.R;

public class WebFragment extends Fragment {
    /**
     * Non-final static keys for the argument Bundle, used by both newInstance and onCreateView.
     */
    public static String PAGE = "page";
    public static String TITLE = "title";

    public WebFragment() {
        // Required empty public constructor
    }

    public static WebFragment newInstance(String page, String title) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(PAGE, page);
        args.putString(TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);

        WebView wbDescription = view.findViewById(R.id.webContent);

        Bundle args = getArguments();

        String path = "file:///android_asset/" + args.getString(PAGE) + ".html";

        wbDescription.loadUrl(path);


        TextView txtTitle = view.findViewById(R.id.txtTitle);
        ImageView imgOpenDrawer = view.findViewById(R.id.imgOpenDrawer);

        // Cast to MainActivity so the click listener can call toggleDrawer; held as a final local
        // so the anonymous listener can use it.
        final MainActivity activity = (MainActivity) getActivity();
        txtTitle.setText(args.getString(TITLE));

        imgOpenDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.toggleDrawer();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
