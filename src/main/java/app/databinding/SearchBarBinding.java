package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

/** View binding of layout_custom_search_bar. */
public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final View searchBtnBox;

  private SearchBarBinding(@NonNull View rootView, @NonNull EditText etSearchInput,
      @NonNull View searchBtnBox) {
    this.rootView = rootView;
    this.etSearchInput = etSearchInput;
    this.searchBtnBox = searchBtnBox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    EditText etSearchInput = ViewBindings.findChildViewById(rootView, ResourceIds.et_search_input);
    View searchBtnBox = ViewBindings.findChildViewById(rootView, ResourceIds.search_btn_box);
    if (etSearchInput == null || searchBtnBox == null) {
      throw new NullPointerException("Missing required view in layout_custom_search_bar");
    }
    return new SearchBarBinding(rootView, etSearchInput, searchBtnBox);
  }
}
