/*
 * Watches a fragment's lifecycle until it starts, then moves itself onto the fragment's view
 * lifecycle, so the destroy event that releases the download listener comes from whichever
 * lifecycle it is observing by then.
 */
package com.huxq17.download.android;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import listener.DownloadListener;

class ViewLifecycleHandler$DownloadListenerObserver implements LifecycleEventObserver {
    private DownloadListener downloadListener;
    private Fragment fragment;

    private void release() {
        downloadListener.release();
    }

    // Moves this observer from the fragment's lifecycle to its view lifecycle.
    private void observeViewLifecycle() {
        if (fragment != null) {
            fragment.getLifecycle().removeObserver(this);
            fragment.getViewLifecycleOwner().getLifecycle().addObserver(this);
            // Clearing the field makes the move happen once. When the observer is added to the
            // already-started view lifecycle, it is caught up with ON_CREATE and ON_START, and the
            // repeated ON_START then does nothing.
            fragment = null;
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (event) {
            case ON_START:
                observeViewLifecycle();
                break;
            case ON_DESTROY:
                release();
                break;
            default:
                break;
        }
    }
}
