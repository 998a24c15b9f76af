/*
 * Binds a screen layout made of a frame, a constraint container and a RecyclerView, all found as
 * children of rootView. bind checks them in that order and throws naming the first ID whose lookup
 * returns null. Callers therefore get all three views or an exception.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ViewIds;
import app.util.ViewFinder;

public final class RecyclerScreenBinding2 {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerScreenBinding2(@NonNull View rootView, @NonNull FrameLayout frameLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.constraintLayout = constraintLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static RecyclerScreenBinding2 bind(@NonNull View rootView) {
    // The current lookup's ID is stored here so the throw after the block can report it. With the
    // frame and container present but recycler_screen_list absent, id ends at the list ID.
    int id;
    missingId:
    {
      id = ViewIds.recycler_screen_frame;
      FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.recycler_screen_container;
      ConstraintLayout constraintLayout =
          (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = ViewIds.recycler_screen_list;
      // Any RecyclerView subclass passes this cast. Any other view class under this ID throws
      // ClassCastException.
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RecyclerScreenBinding2(rootView, frameLayout, constraintLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
