/*
 * Common base for the app's content fragments. It inflates the layout the subclass names and
 * creates a RequestHelper. Once the host activity exists, it caches that activity as ActivityBase,
 * along with the default shared preferences and the activity's database helper. activity, prefs
 * and adapter stay null until onActivityCreated, so subclasses must not use them earlier.
 * feedParser is static and shared by every instance.
 */
package me.dranevik.jpnewsstand.fragment;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.dranevik.jpnewsstand.ActivityBase;
import me.dranevik.jpnewsstand.adapter.ChannelItem;
import me.dranevik.jpnewsstand.adapter.NewsDbHelper;
import me.dranevik.jpnewsstand.parser.FeedParser;
import me.dranevik.util.RequestHelper;

public abstract class BaseFragment extends Fragment
{
    /** ====== General Variables and Objects ====== **/
    protected static FeedParser feedParser = null;
    protected ActivityBase activity;
    View rootView;

    /** Common Variables and Objects **/
    SharedPreferences prefs;
    protected RequestHelper requestHelper;

    /** App Variables **/
    protected Boolean lowBandwidthMode;

    // Adapter
    protected NewsDbHelper adapter;
    protected ChannelItem channel;

    protected int providerId;

    /** onCreate Method **/
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The instance is retained across configuration changes, so fields such as requestHelper
        // survive activity recreation while the views are inflated again.
        setRetainInstance(true);

        requestHelper = new RequestHelper();
    }

    /** onActivityCreated Method **/
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The host must be an ActivityBase, otherwise the cast throws ClassCastException.
        activity = (ActivityBase) getActivity();
        // 获得SharedPreferences对象
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        adapter = activity.dbHelper;
    } // onActivityCreated

    /** onCreateView Method **/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    } // onCreateView

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @LayoutRes
    protected abstract int getLayoutResId();
}
