/*
 * A plain content page that shows a title over a list of strings in frag_content_plain. The title
 * and lines can be set before the view exists. They are kept in fields and applied in
 * onCreateView, and later setTitle and setLines calls update the live views.
 */
package com.galsaza.view.pagesmsccontent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.Soniq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A content page opened from the left menu (shown in R.id.vfrag): its title (the source's name)
 * over a list of lines.
 */
public class BaseContentFragment extends BaseFragment {

    String title;
    /**
     * The list the adapter is built over; it is changed in place and never replaced.
     */
    final List<String> lines = new ArrayList<String>();
    TextView titleText;
    ListView listView;

    public BaseContentFragment() {
    }

    protected BaseContentFragment(String title) {
        this.title = title;
    }

    public void setTitle(String title) {
        this.title = title;
        // Before onCreateView, titleText is null, so the title is only stored and applied when the
        // view is built.
        if (this.titleText != null) {
            this.titleText.setText(title);
        }
    }

    public String getTitle() {
        return this.title;
    }

    /** Replaces the lines the page lists. */
    protected void setLines(List<String> newLines) {
        // Clears before adding, so passing this.lines itself would leave the list empty; callers
        // pass a copy.
        this.lines.clear();
        this.lines.addAll(newLines);
        if (this.listView != null) {
            // A new adapter is set on each call, so the list view shows the new lines at once.
            this.listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, this.lines));
        }
    }

    public List<String> getLines() {
        // Returns a copy, so callers cannot change the list behind the adapter.
        return new ArrayList<String>(this.lines);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_content_plain, container, false);
        this.titleText = (TextView) view.findViewById(R.id.vtitle);
        this.listView = (ListView) view.findViewById(R.id.vlist);
        this.titleText.setText(this.title);
        // Passes a copy because setLines clears lines before copying from its argument.
        setLines(new ArrayList<String>(this.lines));
        return view;
    }
}
