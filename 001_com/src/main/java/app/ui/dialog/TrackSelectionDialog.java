/*
 * Builds a tabbed dialog for choosing the audio, video and text tracks of an ExoPlayer
 * DefaultTrackSelector, and writes the choice back when OK is pressed. newInstance reads the
 * current mapped track info and parameters. configure creates one TrackSelectionFragment for each
 * renderer that has track groups of a supported type, and stores it by renderer index with that
 * renderer's type. onCreateView shows these fragments as pages, each holding the disabled flag and
 * overrides the user edits. On OK, the listener built in newInstance reads each renderer's state
 * through isRendererDisabled and getSelectionOverrides and sets new parameters on the selector, so
 * configure must run before the view is created.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.material.tabs.TabLayout;
import com.selravik.aostv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A dialog for selecting tracks.
 */
public final class TrackSelectionDialog extends DialogFragment {

  /**
   * Keyed by renderer index, so a renderer without a tab has no entry; entries are added in rising
   * index order, which keeps valueAt in step with rendererTypes.
   */
  private final SparseArray<TrackSelectionFragment> trackSelectors = new SparseArray<>();
  /**
   * Track type of each tab, in the same order as trackSelectors. For example, renderers 0 video, 1
   * audio and 2 with no track groups give two tabs, at positions 0 and 1, for renderers 0 and 1.
   */
  private final ArrayList<Integer> rendererTypes = new ArrayList<>();
  private int titleRes;
  private DialogInterface.OnClickListener okListener;
  private DialogInterface.OnDismissListener dismissListener;

  /**
   * Creates a dialog for a given {@link DefaultTrackSelector} whose parameters will be
   * updated when the selection is confirmed with the OK button.
   *
   * @param trackSelector The {@link DefaultTrackSelector}.
   * @param onDismissListener A dismiss listener to be invoked when the dialog is dismissed.
   * @return The dialog, or null if it could not be created.
   */
  public static TrackSelectionDialog newInstance(
      final DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener onDismissListener) {
    // Any exception while reading the track info or configuring, such as a null mapped info
    // reaching configure, is printed and turned into a null result, so callers must handle null.
    try {
      MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
              trackSelector.getCurrentMappedTrackInfo();

      TrackSelectionDialog dialog = new TrackSelectionDialog();
      DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
      dialog.configure(
              R.string.track_selection_title,
              mappedTrackInfo,
              parameters,
              /* allowAdaptiveSelections =*/ true,
              /* allowMultipleOverrides= */ false,
              (dialogInterface, which) -> {
                // Builds on the parameters read when the dialog was created, not on the selector's
                // parameters at the moment OK is pressed.
                DefaultTrackSelector.ParametersBuilder builder = parameters.buildUpon();
                // Goes over every renderer, including those without a tab; for those,
                // isRendererDisabled gives false and the override list is empty, so they end up
                // enabled with no override.
                for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                  builder
                          .clearSelectionOverrides(i)
                          .setRendererDisabled(i, dialog.isRendererDisabled(i));
                  List<DefaultTrackSelector.SelectionOverride> overrides = dialog.getSelectionOverrides(i);
                  if (!overrides.isEmpty()) {
                    // Only the first override in the list is passed to the builder.
                    builder.setSelectionOverride(i, mappedTrackInfo.getTrackGroups(i), overrides.get(0));
                  }
                }
                trackSelector.setParameters(builder);
              },
              onDismissListener);
      return dialog;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Keeping the instance matters because configure stores the title, the listeners and the
   * fragments in plain fields that no saved state restores.
   */
  public TrackSelectionDialog() {
    // Retain instance across activity re-creation.
    setRetainInstance(true);
  }

  /**
   * Configures the dialog.
   *
   * @param titleId The resource id of the dialog title.
   * @param mappedTrackInfo A {@link MappingTrackSelector.MappedTrackInfo} describing the tracks to select.
   * @param initialParameters The {@link DefaultTrackSelector.Parameters} describing the initial state of the
   *     dialog.
   * @param allowAdaptiveSelections Whether adaptive selections (consisting of more than one track)
   *     can be made.
   * @param allowMultipleOverrides Whether tracks from multiple track groups can be selected.
   * @param onClickListener Called when the user clicks on the positive button of the dialog.
   * @param onDismissListener A dismiss listener to be invoked when the dialog is dismissed.
   */
  private void configure(
      int titleId,
      MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
      DefaultTrackSelector.Parameters initialParameters,
      boolean allowAdaptiveSelections,
      boolean allowMultipleOverrides,
      DialogInterface.OnClickListener onClickListener,
      DialogInterface.OnDismissListener onDismissListener) {
    titleRes = titleId;
    this.okListener = onClickListener;
    this.dismissListener = onDismissListener;
    // Renderers that fail hasSupportedTracks get no tab, and each kept renderer's fragment starts
    // from the disabled flag and override that the initial parameters hold for its track groups.
    for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
      if (!hasSupportedTracks(mappedTrackInfo, i)) {
        continue;
      }
      int trackType = mappedTrackInfo.getRendererType(i);
      TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(i);
      TrackSelectionFragment trackSelectionFragment = new TrackSelectionFragment();
      trackSelectionFragment.setup(mappedTrackInfo, i,
          initialParameters.getRendererDisabled(i),
          initialParameters.getSelectionOverride(i, trackGroupArray),
          allowAdaptiveSelections,
          allowMultipleOverrides);
      trackSelectors.put(i, trackSelectionFragment);
      rendererTypes.add(trackType);
    }
  }

  private static boolean hasSupportedTracks(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int rendererIndex) {
    TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex);
    // A renderer with no track groups has nothing to choose, so it is skipped before its type is
    // checked.
    if (trackGroupArray.length == 0) {
      return false;
    }
    int trackType = mappedTrackInfo.getRendererType(rendererIndex);
    return isSupportedTrackType(trackType);
  }

  private static String getTrackTypeTitle(Resources resources, int trackType) {
    // Maps types 1, 2 and 3 to the audio, video and text title strings; configure stores only
    // these types, so page titles never reach the throw.
    switch (trackType) {
      case 1:
        return resources.getString(com.bririfen.loader.R.string.exo_track_selection_title_audio);
      case 2:
        return resources.getString(com.bririfen.loader.R.string.exo_track_selection_title_video);
      case 3:
        return resources.getString(com.bririfen.loader.R.string.exo_track_selection_title_text);
      default:
        throw new IllegalArgumentException();
    }
  }

  private static boolean isSupportedTrackType(int trackType) {
    // Accepts exactly the three types that getTrackTypeTitle can name, which keeps the two
    // switches in agreement.
    switch (trackType) {
      case 1:
      case 2:
      case 3:
        return true;
      default:
        return false;
    }
  }

  public boolean isRendererDisabled(int rendererIndex) {
    TrackSelectionFragment fragment = this.trackSelectors.get(rendererIndex);
    // A renderer without a tab reports as enabled.
    return fragment != null && fragment.trackDisabled;
  }

  public List<DefaultTrackSelector.SelectionOverride> getSelectionOverrides(
      int rendererIndex) {
    TrackSelectionFragment fragment = this.trackSelectors.get(rendererIndex);
    // Returns the list the tab last stored, either the one from setup or the one passed on the
    // latest selection change.
    return fragment == null ? Collections.emptyList() : fragment.selectionOverrides;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AppCompatDialog dialog =
        new AppCompatDialog(getActivity(), R.style.TrackSelectionDialogThemeOverlay);
    // titleRes is set only by configure, so the dialog must be configured before it is shown.
    dialog.setTitle(titleRes);
    return dialog;
  }

  @Override
  public View onCreateView(
      LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
    View dialogView = layoutInflater.inflate(R.layout.track_selection_dialog, container, false);
    TabLayout trackTabLayout = dialogView.findViewById(R.id.track_selection_dialog_tab_layout);
    ViewPager trackPager = dialogView.findViewById(R.id.track_selection_dialog_view_pager);
    Button cancelButton = dialogView.findViewById(R.id.track_selection_dialog_cancel_button);
    Button okButton = dialogView.findViewById(R.id.track_selection_dialog_ok_button);

    // Uses the child fragment manager because the pages are fragments nested inside this dialog
    // fragment.
    trackPager.setAdapter(new TrackPagerAdapter(getChildFragmentManager()));

    trackTabLayout.setupWithViewPager(trackPager);
    // Tabs are hidden when at most one renderer is offered, leaving just its page.
    trackTabLayout.setVisibility(trackSelectors.size() <= 1 ? View.GONE : View.VISIBLE);

    cancelButton.setOnClickListener(
        view -> {
          dismiss();
        });

    okButton.setOnClickListener(
        view -> {
          // The OK listener runs before dismiss, so the new parameters are already set when the
          // dismiss listener is called.
          okListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
          dismiss();
        });

    return dialogView;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    super.onDismiss(dialogInterface);
    // Runs for Cancel, for OK and for any other dismissal, since each one goes through onDismiss.
    dismissListener.onDismiss(dialogInterface);
  }

  /** Fragment to show a track selection in tab of the track selection dialog. */
  public static final class TrackSelectionFragment extends Fragment
          implements TrackSelectionView.TrackSelectionListener {
    /**
     * Set in setup and handed to TrackSelectionView in onCreateView.
     */
    private MappingTrackSelector.MappedTrackInfo trackInfo;
    private int rendererIndex;
    private boolean allowAdaptiveSelection;
    private boolean allowMultipleOverrides;


    /**
     * Current choice for this renderer, read by the dialog when OK is pressed; it starts from
     * setup and is replaced by each listener callback.
     */
    boolean trackDisabled;
    List<DefaultTrackSelector.SelectionOverride> selectionOverrides;

    public TrackSelectionFragment() {
      // Retain instance across activity re-creation.
      setRetainInstance(true);
    }

    public void setup(MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
                      int rendererIndex,
                      boolean trackDisabled,
                      DefaultTrackSelector.SelectionOverride override,
                      boolean allowAdaptiveSelection,
                      boolean allowMultipleOverrides) {
      this.trackInfo = mappedTrackInfo;
      this.rendererIndex = rendererIndex;
      this.trackDisabled = trackDisabled;
      // A null override becomes an empty list and a present one a single-element list, so readers
      // never see null here.
      this.selectionOverrides =
              override == null ? Collections.emptyList() : Collections.singletonList(override);
      this.allowAdaptiveSelection = allowAdaptiveSelection;
      this.allowMultipleOverrides = allowMultipleOverrides;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(com.bririfen.loader.R.layout.exo_track_selection_dialog, container, false);
      TrackSelectionView trackSelectionView = rootView.findViewById(com.bririfen.loader.R.id.exo_track_selection_view);
      // Shows the option to turn the renderer off, whose state comes back as isDisabled.
      trackSelectionView.setShowDisableOption(true);
      trackSelectionView.setAllowMultipleOverrides(allowMultipleOverrides);
      trackSelectionView.setAllowAdaptiveSelections(allowAdaptiveSelection);
      // Passes this fragment as the listener, so every change in the view lands in trackDisabled
      // and selectionOverrides.
      trackSelectionView.init(
              trackInfo,
              rendererIndex,
              trackDisabled,
              selectionOverrides,
              /* trackSelectionListener= */ this);
      return rootView;
    }

    // TrackSelectionListener

    @Override
    public void onTrackSelectionChanged(
        boolean isDisabled, List<DefaultTrackSelector.SelectionOverride> overrides) {
      trackDisabled = isDisabled;
      // Stores the view's list as given, replacing the earlier one.
      selectionOverrides = overrides;
    }
  }

  private final class TrackPagerAdapter extends FragmentPagerAdapter {

    public TrackPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    // Number of pages.
    @Override
    public int getCount() {
      // One page for each stored fragment.
      return trackSelectors.size();
    }

    // Title of the given page.
    @Override
    public CharSequence getPageTitle(int position) {
      // The position indexes rendererTypes directly, relying on its order matching trackSelectors.
      return getTrackTypeTitle(getResources(), rendererTypes.get(position));
    }

    // Fragment shown on the given page.
    @Override
    public Fragment getItem(int position) {
      // valueAt takes the n-th entry in key order, so position 1 is the second renderer that got a
      // tab, not renderer 1.
      return trackSelectors.valueAt(position);
    }
  }

}
