/*
 * Collects, for one tracking cycle, which active ad sessions are on screen and which views belong
 * to them. scanViews fills the sets and maps from the session registry. The tracker's view walk
 * then drains them per view with takeReason and takeIdsForView and asks getViewType how to treat
 * each view. reset empties everything so the next cycle starts clean.
 */
package ads.viewability;

import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import adsession.AdSession;

import registry.AdSessionRegistry;

import utils.ViewUtils;

import weakref.ViewReference;

public class ViewRegistry {

    /**
     * Maps the ad view of each visible session to that session's id; a later session with the same
     * ad view replaces the earlier id.
     */
    public final HashMap<View, String> reasonsByView = new HashMap<View, String> ();
    /**
     * Maps every view referenced by a visible session to the ids of the sessions referencing it,
     * with one entry per reference, so an id can repeat.
     */
    public final HashMap<View, ArrayList<String>> idsByView = new HashMap<View, ArrayList<String>> ();

    /**
     * Every view on a visible ad view's ancestor chain, the ad view itself included; getViewType
     * reports these as parent views.
     */
    public final HashSet<View> ancestorViews = new HashSet<View> ();

    public final HashSet<String> visibleIds = new HashSet<String> ();
    public final HashSet<String> notVisibleIds = new HashSet<String> ();

    /**
     * Set by markObstructed once an ad view is reached in the walk; from then on, views outside
     * the ancestor set are typed as obstructions instead of underlying views.
     */
    public boolean hasObstructions;
    public ViewRegistry() {}


    /**
     * Removing the entry means each ad view is claimed only once per cycle; returns null when the
     * view has no entry.
     */
    public String takeReason(View rootView) {
        if (reasonsByView.size() == 0) {
            return null;
        }

        String idx = reasonsByView.get(rootView);
        if (idx != null) {
            reasonsByView.remove(rootView);
        }
        return idx;
    }

    public HashSet<String> getVisibleIds() {
        return visibleIds;
    }

    public final void addIdToView(View view, AdSession klassDescription) {
        ArrayList<String> list = idsByView.get(view);
        if (list == null) {
            list = new ArrayList<String>();
            idsByView.put(view, list);
        }
        list.add(klassDescription.getId());
    }

    public final void addIdToViews(AdSession klassDescription) {
        for (ViewReference weakView : klassDescription.getViewReferences() ) {
            View view = weakView.get();
            if (view != null) {
                addIdToView(view, klassDescription);
            }
        }
    }

    /**
     * The list is sorted in place in natural string order before being handed out and removed.
     */
    public ArrayList<String> takeIdsForView(View rootView) {
        if (idsByView.size() == 0) {
            return null;
        }
        ArrayList<String> list = idsByView.get(rootView);
        if (list != null) {
            idsByView.remove(rootView);
            Collections.sort(list);
        }
        return list;
    }

    public HashSet<String> getNotVisibleIds() {
        return notVisibleIds;
    }

    public com.iab.omid.library.giphy.walking.c_2 getViewType(View rootView) {
        if (ancestorViews.contains(rootView)) {
            return com.iab.omid.library.giphy.walking.c_2.PARENT_VIEW;
        }
        return hasObstructions ? com.iab.omid.library.giphy.walking.c_2.OBSTRUCTION_VIEW
                : com.iab.omid.library.giphy.walking.c_2.UNDERLYING_VIEW;

    }

    public void scanViews() {
        AdSessionRegistry descriptionDecorator = AdSessionRegistry.getInstance();
        if (descriptionDecorator != null) {
            for (AdSession klassDescription : descriptionDecorator.getSessions()) {
                View topView = klassDescription.getAdView();
                if (klassDescription.isActive()) {
                    // A session with no ad view, or whose chain is not fully focused and visible,
                    // counts as not visible.
                    if (topView == null || !addAncestorChain(topView)) {
                        notVisibleIds.add(klassDescription.getId());
                    } else {
                        visibleIds.add(klassDescription.getId());
                        reasonsByView.put(topView, klassDescription.getId());
                        addIdToViews(klassDescription);
                    }
                }
            }
        }
    }

    public void reset() {
        reasonsByView.clear();
        idsByView.clear();
        ancestorViews.clear();
        visibleIds.clear();
        notVisibleIds.clear();
        hasObstructions = false;
    }

    /**
     * Walks up through parents that are Views and fails on the first invisible one, in which case
     * nothing is added; for example ad view, frame and decor all visible adds three views and
     * returns true.
     */
    public final boolean addAncestorChain(View rootView) {
        if (!rootView.hasWindowFocus()) {
            return false;
        }

        HashSet<View> ancestorChain = new HashSet<View>();
        while (rootView != null) {
            if (ViewUtils.isVisible(rootView)) {
                ancestorChain.add(rootView);

                ViewParent parent = rootView.getParent();
                rootView = parent instanceof View ? (View) parent : null;
            } else {
                return false;
            }
        }
        ancestorViews.addAll(ancestorChain);
        return true;
    }

    public void markObstructed() {
        hasObstructions = true;
    }
}
