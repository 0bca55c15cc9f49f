/*
 * Gathers view helpers for screens. Toolbar tinting colors the navigation button, menu item icons,
 * title, subtitle and overflow icon. The collapsing-toolbar helper re-tints the toolbar white or
 * with the theme's accent color as an AppBarLayout scrolls, and reports the state through an
 * ObservableBoolean. Other helpers find a screen's root container, get a ViewModelProvider or
 * Context from a LifecycleOwner, turn a long press into repeated clicks, read theme attributes,
 * and show or hide the soft keyboard.
 */
package io.albera.cms.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.appbar.AppBarLayout;

import io.albera.cms.R;
import io.albera.cms.app.BaseActivity;
import io.albera.cms.threads.Threads;

public final class UiUtils {

  private UiUtils() {
  }

  /**
   * Only direct children of the toolbar and of its ActionMenuView are visited; deeper views are
   * left as they are.
   */
  public static void colorizeToolbar(Toolbar toolbar, int toolbarIconsColor, Activity activity) {
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      final View v = toolbar.getChildAt(i);

      //Step 1 : Changing the color of back button (or open drawer button).
      if (v instanceof ImageButton) {
        //Action Bar back button
        DrawableCompat.setTint(((ImageButton) v).getDrawable(), toolbarIconsColor);
      }

      if (v instanceof ActionMenuView) {
        for (int j = 0; j < ((ActionMenuView) v).getChildCount(); j++) {

          //Step 2: Changing the color of any ActionMenuViews - icons that
          // are not back button, nor text, nor overflow menu icon.
          final View innerView = ((ActionMenuView) v).getChildAt(j);

          if (innerView instanceof ActionMenuItemView) {
            int drawablesCount = ((ActionMenuItemView) innerView).getCompoundDrawables().length;
            for (int k = 0; k < drawablesCount; k++) {
              if (((ActionMenuItemView) innerView).getCompoundDrawables()[k] != null) {
                // Tint is applied through the view's message queue
                final Drawable drawable = ((ActionMenuItemView) innerView)
                    .getCompoundDrawables()[k];
                innerView.post(() -> DrawableCompat.setTint(drawable, toolbarIconsColor));
              }
            }
          }
        }
      }
    }

    //Step 3: Changing the color of title and subtitle.
    toolbar.setTitleTextColor(toolbarIconsColor);
    toolbar.setSubtitleTextColor(toolbarIconsColor);

    //Step 4: Changing the color of the Overflow Menu icon.
    setOverflowButtonColor(activity, toolbar, toolbarIconsColor);
  }

  /**
   * The overflow icon is tinted on the next global layout of the window's decor view. The listener
   * removes itself after that one pass, so later layouts do not re-tint.
   */
  private static void setOverflowButtonColor(final Activity activity, Toolbar toolbar,
      final int toolbarIconsColor) {
    final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
    final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
    viewTreeObserver
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            if (toolbar != null && toolbar.getOverflowIcon() != null) {
              final Drawable drawable = DrawableCompat.wrap(toolbar.getOverflowIcon());
              DrawableCompat.setTint(drawable, toolbarIconsColor);
            }
            removeOnGlobalLayoutListener(decorView, this);
          }
        });
  }

  private static void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
    v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
  }

  /**
   * Throws before any work if appBar or toolbar is missing. The accent color is resolved on a
   * background thread, and the offset listener is attached afterwards on the main thread. So the
   * returned flag stays false, and the tint does not change, until that hand-off completes and the
   * bar moves. The listener is detached when owner is destroyed.
   */
  public static ObservableBoolean applyCollapsingToolbarBehaviour(LifecycleOwner owner, BaseActivity activity, final AppBarLayout appBar, final Toolbar toolbar) {
    final ObservableBoolean collapsed = new ObservableBoolean();
    if (appBar == null || toolbar == null) {
      throw new RuntimeException("applyCollapsingToolbarBehaviour with appBar: " + (appBar != null) + ", toolbar: " + (toolbar != null));
    }
    Threads.executeAsync(() -> {
      final int accentColor = getAttribute(activity, R.attr.colorAccent);
      Threads.executeOnMainThread(() -> {
        AppBarLayout.OnOffsetChangedListener listener = (appBarLayout, verticalOffset) -> {
          // The toolbar counts as expanded while the remaining scroll is at least half the total,
          // using integer division. For a range of 200, offset -100 leaves 100 and stays white,
          // while -120 leaves 80 and switches to accent.
          if (appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() / 2) {
            collapsed.set(false);
            colorizeToolbar(toolbar, Color.WHITE, activity);
          } else {
            collapsed.set(true);
            colorizeToolbar(toolbar, accentColor, activity);
          }
        };
        appBar.addOnOffsetChangedListener(listener);
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
          @Override
          public void onDestroy(LifecycleOwner owner) {
            appBar.removeOnOffsetChangedListener(listener);
            // this removes the reference from owner to the observer
            owner.getLifecycle().removeObserver(this);
          }
        });
      });
    });
    return collapsed;
  }

  /**
   * Walks up through parents that are Views. The first CoordinatorLayout, or FrameLayout with the
   * android.R.id.content id, is returned. Otherwise the result is the outermost ViewGroup seen, or
   * null if there was none, including when view is null.
   */
  public static ViewGroup findRoot(View view) {
    View parent = view;
    ViewGroup root = view instanceof ViewGroup ? (ViewGroup) view : null;
    do {
      if (parent instanceof CoordinatorLayout) {
        return (ViewGroup) parent;
      } else if (parent instanceof FrameLayout) {
        if (parent.getId() == android.R.id.content) {
          return (ViewGroup) parent;
        } else {
          root = (ViewGroup) parent;
        }
      } else if (parent instanceof ViewGroup) {
        root = (ViewGroup) parent;
      }
      if (parent != null) {
        final ViewParent v = parent.getParent();
        parent = v instanceof View ? (View) v : null;
      }
    } while (parent != null);
    return root;
  }

  /**
   * Returns null when a fragment has no view yet, since findRoot(null) walks nothing. Only
   * activities and the two Fragment types are accepted.
   */
  public static ViewGroup findRoot(LifecycleOwner owner) {
    final View view;
    if (owner instanceof Activity) {
      view = ((Activity) owner).getWindow().getDecorView();
    } else if (owner instanceof Fragment) {
      view = ((Fragment) owner).getView();
    } else if (owner instanceof android.app.Fragment) {
      view = ((android.app.Fragment) owner).getView();
    } else {
      throw new IllegalArgumentException("Subclass of LifecycleOwner not implemented");
    }
    return findRoot(view);
  }

  /**
   * Only FragmentActivity and androidx Fragment owners are supported; anything else throws
   * IllegalArgumentException.
   */
  public static ViewModelProvider getViewModelProviderOf(LifecycleOwner owner) {
    if (owner instanceof FragmentActivity) {
      return ViewModelProviders.of((FragmentActivity) owner);
    } else if (owner instanceof Fragment) {
      return ViewModelProviders.of((Fragment) owner);
    } else {
      throw new IllegalArgumentException("unknown owner " + owner);
    }
  }

  public static Context getContextOf(LifecycleOwner owner) {
    if (owner instanceof FragmentActivity) {
      return (Context) owner;
    } else if (owner instanceof Fragment) {
      // requireContext throws when the fragment is not attached to a context.
      return ((Fragment) owner).requireContext();
    } else {
      throw new IllegalArgumentException("unknown owner " + owner);
    }
  }

  /**
   * Taps go to listener as usual. A long press starts repeated clicks, and the touch listener
   * stops them on any event other than ACTION_DOWN, including moves and the final lift. Returning
   * false keeps the view's own touch handling, which detects the click and long press, in place.
   */
  public static void applyPressAction(final View view, final View.OnClickListener listener) {
    view.setOnClickListener(listener);
    PressActionHandler pressActionHandler = new PressActionHandler(view);
    view.setOnLongClickListener(v -> {
      pressActionHandler.press(true);
      return true;
    });
    view.setOnTouchListener((v, event) -> {
      if (event.getAction() != MotionEvent.ACTION_DOWN) {
        if (pressActionHandler.pressed) {
          pressActionHandler.press(false);
        }
      }
      return false;
    });
  }

  // Repeats clicks on the view every 300 ms while it is held pressed
  private static class PressActionHandler {
    /**
     * Created on the calling thread, so that thread needs a Looper, and the repeats run on it.
     */
    final Handler handler;
    final View view;
    /**
     * Kept as a field so every repeat posts the same Runnable.
     */
    final Runnable action;
    boolean pressed;

    private PressActionHandler(View view) {
      this.handler = new Handler();
      this.view = view;
      this.action = this::apply;
    }

    /**
     * Acts only on a change of state, so a second press(true) while pressed starts no extra chain.
     * Release only clears the flag, and the queued run exits at its first check.
     */
    private void press(boolean pressed) {
      if (this.pressed != pressed) {
        if ((this.pressed = pressed)) {
          apply();
        }
      }
    }

    /**
     * Each run clicks once and queues the next one. It stops, and clears pressed, once the view is
     * no longer clickable or visible.
     */
    private void apply() {
      if (!pressed) return;
      if (!view.isClickable() || (view.getVisibility() != View.VISIBLE)) {
        pressed = false;
        return;
      }
      view.performClick();
      handler.postDelayed(action, 300);
    }
  }

  /**
   * Resolves the attribute through the context's theme, following references, and returns the raw
   * data word, which for a color attribute is the color itself.
   */
  public static int getAttribute(Context context, int id) {
    TypedValue typedValue = new TypedValue();
    Resources.Theme theme = context.getTheme();
    theme.resolveAttribute(id, typedValue, true);
    return typedValue.data;
  }

  /**
   * Does nothing when the input method service is unavailable. Hiding uses the view's window token
   * and also clears the view's focus.
   */
  private static void setKeyboard(Context context, View view, boolean show) {
    InputMethodManager imm = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
    if (imm == null) return;
    if (show) {
      imm.showSoftInput(view, 0);
    } else {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      view.clearFocus();
    }
  }

  public static void showKeyboard(View view) {
    setKeyboard(view.getContext(), view, true);
  }

  public static void hideKeyboard(Activity activity) {
    setKeyboard(activity,  activity.getWindow().getDecorView(), false);
  }

  /**
   * A fragment without a view, like a dialog without a window below, is skipped without error.
   */
  public static void hideKeyboard(Fragment fragment) {
    final View view = fragment.getView();
    if (view == null) return;
    setKeyboard(fragment.requireContext(), view, false);
  }

  public static void hideKeyboard(Dialog dialog) {
    final Window window = dialog.getWindow();
    if (window == null) return;
    setKeyboard(dialog.getContext(), window.getDecorView(), false);
  }
}
