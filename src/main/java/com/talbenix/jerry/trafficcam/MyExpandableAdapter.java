/*
 * Gives an ExpandableListView its rows: one per group name, and one per camera under a group. It
 * reads both collections through the references it was given and copies nothing, so a change to
 * them shows once the list refreshes. Group and child rows both go through row, which writes the
 * name into the text1 view of either a reused view or a newly inflated platform layout.
 */
package com.talbenix.jerry.trafficcam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Groups are the header names in order; a group's children are headeritems' cameras for that
 * name. A name that headeritems lacks (a "BM:<camera>" bookmark) has no children.
 */
public class MyExpandableAdapter extends BaseExpandableListAdapter {

    Context context;
    List<String> headers;
    HashMap<String,List<String>> headeritems;

    public MyExpandableAdapter(Context context, List<String> headers, HashMap<String,List<String>> headeritems) {
        this.context = context;
        this.headers = headers;
        this.headeritems = headeritems;
    }

    public int getGroupCount() {
        return headers.size();
    }

    public int getChildrenCount(int groupPosition) {
        // A name with no entry in headeritems gives null here, and it is counted as zero children
        // instead of throwing, so a bookmark group never expands to anything.
        List<String> cameras = headeritems.get(headers.get(groupPosition));
        return cameras == null ? 0 : cameras.size();
    }

    public Object getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        // This has no null guard: it needs childPosition below getChildrenCount(groupPosition),
        // and a name missing from headeritems would throw NullPointerException.
        return headeritems.get(headers.get(groupPosition)).get(childPosition);
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within one group; for example, the first camera of every group
        // has id 0.
        return childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_expandable_list_item_1, (String) getGroup(groupPosition), convertView, parent);
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_list_item_1, (String) getChild(groupPosition, childPosition), convertView, parent);
    }

    // Cameras are tapped to open them.
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View row(int layout, String name, View convertView, ViewGroup parent) {
        // A view handed back for reuse is kept as it is; group and child layouts differ but both
        // hold an android.R.id.text1 TextView.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(name);
        return convertView;
    }
}
