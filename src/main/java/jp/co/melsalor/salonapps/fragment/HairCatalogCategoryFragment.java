/*
 * Shows a hair-style catalog screen with ladies, mens and favorites tabs. The tab chosen is kept
 * in currentType and mirrored to the host FunctionActivity, so it survives the fragment being
 * rebuilt. Each resume redraws the screen from whatever catalog is already held, then starts a
 * DataHelper load whose callback posts a request, rebuilds catalog from the JSON reply and redraws
 * again on success. Ladies and mens show up to nine "new style" thumbnails in three columns, plus
 * category buttons. Favorites shows every favorite thumbnail in the same three-column layout.
 * Tapping a thumbnail, a category or "more" pushes a list or detail fragment through the activity.
 */
package jp.co.melsalor.salonapps.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.co.melsalor.salonapps.R;
import jp.co.melsalor.salonapps.activity.FunctionActivity;
import jp.co.melsalor.salonapps.common.CallBack;
import jp.co.melsalor.salonapps.common.DataHelper;
import jp.co.melsalor.salonapps.common.HttpHelper;
import jp.co.melsalor.salonapps.common.ImageTransformer;
import jp.co.melsalor.salonapps.model.HairCatalog;
import jp.co.melsalor.salonapps.model.HairCatalog.Category;
import jp.co.melsalor.salonapps.model.HairCatalog.Hair;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HairCatalogCategoryFragment extends BaseFragment {

	private View catalogBase;

	private View noData;

	private ImageView ladiesButton;
	private ImageView mensButton;
	private ImageView favoriteButton;

	private View ladiesCategory;
	private View mensCategory;
	private View favoriteheader;

	private View ladiesCategoryButton1;
	private View ladiesCategoryButton2;
	private View ladiesCategoryButton3;
	private View ladiesCategoryButton4;
	private View ladiesCategoryButton5;
	private View ladiesCategoryButton6;

	private View menCategoryButton1;
	private View menCategoryButton2;
	private View menCategoryButton3;
	private View menCategoryButton4;

	private View newStyleBase;
	private LinearLayout contentsBase1;
	private LinearLayout contentsBase2;
	private LinearLayout contentsBase3;

	private View categoryBase;
	private View favoriteBase;

	private LinearLayout favoriteContentsBase1;
	private LinearLayout favoriteContentsBase2;
	private LinearLayout favoriteContentsBase3;

	/**
	 * Replaced by a new object on each successful load and read by every drawing method and
	 * listener; null until the first load reaches error code "200".
	 */
	private HairCatalog catalog;

	private Activity mActivity;

	/**
	 * 1 means ladies, 2 mens, 3 favorites; updateUI sends any value other than 1 or 2 to the
	 * favorites branch.
	 */
	private int currentType;

	/**
	 * The full new-style list of the current tab, kept so the "more" button and the thumbnail
	 * listeners can pass every id, not only the nine shown.
	 */
	private List<Hair> newStyles;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Every later use casts this to FunctionActivity, so the fragment needs that activity as
	    // its host.
	    mActivity = getActivity();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_hair_catalog_category, container, false);

		catalogBase = view.findViewById(R.id.catalogBase);
		noData = view.findViewById(R.id.noData);

		ladiesButton = view.findViewById(R.id.ladiesButton);
		mensButton = view.findViewById(R.id.mensButton);
		favoriteButton = view.findViewById(R.id.favoriteButton);

		// The three tabs share one listener that tells them apart by view id.
		ladiesButton.setOnClickListener(categorySelectListener);
		mensButton.setOnClickListener(categorySelectListener);
		favoriteButton.setOnClickListener(categorySelectListener);

		ladiesCategory = view.findViewById(R.id.ladiesCategory);
		mensCategory = view.findViewById(R.id.mensCategory);

		favoriteheader = view.findViewById(R.id.favoriteheader);

		ladiesCategoryButton1 = view.findViewById(R.id.ladiesCategoryButton1);
		ladiesCategoryButton2 = view.findViewById(R.id.ladiesCategoryButton2);
		ladiesCategoryButton3 = view.findViewById(R.id.ladiesCategoryButton3);
		ladiesCategoryButton4 = view.findViewById(R.id.ladiesCategoryButton4);
		ladiesCategoryButton5 = view.findViewById(R.id.ladiesCategoryButton5);
		ladiesCategoryButton6 = view.findViewById(R.id.ladiesCategoryButton6);

		menCategoryButton1 = view.findViewById(R.id.mensCategoryButton1);
		menCategoryButton2 = view.findViewById(R.id.mensCategoryButton2);
		menCategoryButton3 = view.findViewById(R.id.mensCategoryButton3);
		menCategoryButton4 = view.findViewById(R.id.mensCategoryButton4);

		// Both button sets share one listener; only the set shown for the current tab can be
		// tapped, and the listener checks currentType to pick the list to search.
		ladiesCategoryButton1.setOnClickListener(categoryButtonListener);
		ladiesCategoryButton2.setOnClickListener(categoryButtonListener);
		ladiesCategoryButton3.setOnClickListener(categoryButtonListener);
		ladiesCategoryButton4.setOnClickListener(categoryButtonListener);
		ladiesCategoryButton5.setOnClickListener(categoryButtonListener);
		ladiesCategoryButton6.setOnClickListener(categoryButtonListener);

		menCategoryButton1.setOnClickListener(categoryButtonListener);
		menCategoryButton2.setOnClickListener(categoryButtonListener);
		menCategoryButton3.setOnClickListener(categoryButtonListener);
		menCategoryButton4.setOnClickListener(categoryButtonListener);

		newStyleBase = view.findViewById(R.id.newStyleBase);

		contentsBase1 = view.findViewById(R.id.contentsBase1);
		contentsBase2 = view.findViewById(R.id.contentsBase2);
		contentsBase3 = view.findViewById(R.id.contentsBase3);

		categoryBase = view.findViewById(R.id.categoryBase);
		favoriteBase = view.findViewById(R.id.favoriteBase);

		favoriteContentsBase1 = view.findViewById(R.id.favoriteContentsBase1);
		favoriteContentsBase2 = view.findViewById(R.id.favoriteContentsBase2);
		favoriteContentsBase3 = view.findViewById(R.id.favoriteContentsBase3);

		View newStyleMore = view.findViewById(R.id.newStyleMore);
		newStyleMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stays null until setNewStyle finds a list, so a tap before data arrives does
				// nothing.
				if(newStyles != null) {
					HairCatalogListFragment fragment = HairCatalogListFragment.newInstance((ArrayList<Hair>) newStyles);
					((FunctionActivity)mActivity).addFragment(fragment);
				}
			}
		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The activity holds the tab choice; 0 is taken as unset and becomes ladies, and is
		// written back so later reads agree.
		currentType = ((FunctionActivity)mActivity).getHairCatalogType();
		if(currentType == 0) {
			currentType = 1;
			((FunctionActivity)mActivity).setHairCatalogType(currentType);
		}
		// Drawn first from the catalog held so far, which is empty on the first resume, so the
		// screen is laid out before the network reply.
		updateUI();

		((FunctionActivity)getActivity()).resetBarPosition();

		// On success the callback's end() calls updateUI again with the fresh catalog.
		performLoadHairCatalog();
	}

	private void updateUI() {
		// All tabs are reset to light and enabled first; the selected one is then darkened and
		// disabled so tapping it again cannot start a redraw.
		ladiesButton.setImageResource(R.drawable.btn_ladies_light);
		ladiesButton.setEnabled(true);
		mensButton.setImageResource(R.drawable.btn_mens_light);
		mensButton.setEnabled(true);
		favoriteButton.setImageResource(R.drawable.btn_favorit_white);
		favoriteButton.setEnabled(true);

		ladiesCategory.setVisibility(View.GONE);
		mensCategory.setVisibility(View.GONE);

		// Favorites hides both category panels, since neither branch that shows one runs for type
		// 3.
		if(currentType == 1) {
			ladiesButton.setImageResource(R.drawable.btn_ladies_dark);
			ladiesButton.setEnabled(false);
			ladiesCategory.setVisibility(View.VISIBLE);
		}else if(currentType == 2) {
			mensButton.setImageResource(R.drawable.btn_mens_dark);
			mensButton.setEnabled(false);
			mensCategory.setVisibility(View.VISIBLE);
		}else if(currentType == 3) {
			favoriteButton.setImageResource(R.drawable.btn_favorit_dark);
			favoriteButton.setEnabled(false);
		}

		// Each redraw fills only the grid of the visible section; the hidden one keeps its old
		// views until its tab is chosen.
		if(currentType == 1 || currentType == 2) {
			categoryBase.setVisibility(View.VISIBLE);
			favoriteBase.setVisibility(View.GONE);
			favoriteheader.setVisibility(View.GONE);
			setNewStyle();
		}else {
			categoryBase.setVisibility(View.GONE);
			favoriteBase.setVisibility(View.VISIBLE);
			favoriteheader.setVisibility(View.VISIBLE);
			setFavorite();
		}
	}


	private void setNewStyle() {
		// Columns are cleared first because this runs on every resume, tab change and load, and
		// would otherwise stack duplicate thumbnails.
		contentsBase1.removeAllViews();
		contentsBase2.removeAllViews();
		contentsBase3.removeAllViews();

		newStyleBase.setVisibility(View.GONE);

		if(catalog != null) {
			// Reset so a tab with no categories does not keep the other tab's list for "more" and
			// the tap handlers.
			newStyles = null;

			if(currentType == 1) {
				if(catalog.getLadies() != null && catalog.getLadies().size() > 0) {
					// New styles are read only from the first category of the tab's list.
					newStyles = catalog.getLadies().get(0).getNew_style();
				}
			} else if(currentType == 2) {
				if(catalog.getMens() != null && catalog.getMens().size() > 0) {
					newStyles = catalog.getMens().get(0).getNew_style();
				}
			}

			if(newStyles != null) {
				int number = 0;

				// Caps the grid at nine, three rows of three; for example 14 styles show 9
				// thumbnails, while "more" still opens all 14.
				if(9 < newStyles.size()) {
					number = 9;
				}else {
					number = newStyles.size();
				}

				if(0 < number) {
					newStyleBase.setVisibility(View.VISIBLE);
				}

				final LayoutInflater inflater = LayoutInflater.from(mActivity);

				for(int i = 0; i < number; i++) {
					final int position = i;
					Hair hair = newStyles.get(i);

					// Entries with a null, empty or literal "null" image are skipped but keep
					// their index, so the columns can come out uneven and the position passed on
					// still matches the full list.
					if(hair.getImage() != null && hair.getImage().isEmpty() == false && hair.getImage().equals("null") == false) {
				        // The image field is a path appended to the fixed base URL.
				        String imageUrl = "https://api.example/" + hair.getImage();

						View hairView = inflater.inflate(R.layout.item_hair_style, null, false);

						ImageView squareContent = hairView.findViewById(R.id.squareContent);
						squareContent.setVisibility(View.VISIBLE);

						LinearLayout.LayoutParams  layoutParam = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);

						// Each thumbnail gets a top margin of interval_xs so stacked items in a
						// column are spaced apart.
						int padding = mActivity.getResources().getDimensionPixelSize(R.dimen.interval_xs);
						layoutParam.setMargins(0, padding, 0, 0);

				        ImageTransformer transformer = new ImageTransformer(mActivity, 1.0);
				        Picasso.with(mActivity).load(imageUrl).transform(transformer).into(squareContent);

				        hairView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The id list is built from all of newStyles, including skipped
								// entries, so position indexes it directly.
								ArrayList<Integer> hairList = new ArrayList<Integer>();
								for(Hair hair : newStyles) {
									hairList.add(hair.getId());
								}
								HairCatalogDetailFragment fragment = HairCatalogDetailFragment.newInstance(hairList, position, false, true);
								((FunctionActivity)mActivity).addFragment(fragment);
							}
						});

						// Items are dealt round-robin by index: i = 4 gives 4 % 3 = 1, so it goes
						// to the second column.
						if(i % 3 == 0) {
							contentsBase1.addView(hairView, layoutParam);
						}else if(i % 3 == 1) {
							contentsBase2.addView(hairView, layoutParam);
						}else if(i % 3 == 2) {
							contentsBase3.addView(hairView, layoutParam);
						}
					}
				}
			}
		}
	}

	private void setFavorite() {
		// Cleared on each call for the same reason as the new-style columns.
		favoriteContentsBase1.removeAllViews();
		favoriteContentsBase2.removeAllViews();
		favoriteContentsBase3.removeAllViews();

		// A catalog without a favorite leaves the favorite grid empty.
		if(catalog != null && catalog.getFavorite() != null) {

			final LayoutInflater inflater = LayoutInflater.from(mActivity);

			// Unlike new styles, favorites have no nine-item cap.
			for(int i = 0; i < catalog.getFavorite().getHairs().size(); i++) {
				final int position = i;
				Hair hair = catalog.getFavorite().getHairs().get(i);

				// Same image filter as the new-style grid; skipped favorites still count toward
				// the column and position index.
				if(hair.getImage() != null && hair.getImage().isEmpty() == false && hair.getImage().equals("null") == false) {
			        String imageUrl = "https://api.example/" + hair.getImage();

					View hairView = inflater.inflate(R.layout.item_hair_style, null, false);

					// Favorites use the non-square image view of the shared item layout, while new
					// styles use the square one.
					ImageView nonSquareImage = hairView.findViewById(R.id.nonSquareContent);
					nonSquareImage.setVisibility(View.VISIBLE);

					LinearLayout.LayoutParams  layoutParam = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);

					int padding = mActivity.getResources().getDimensionPixelSize(R.dimen.interval_xs);
					layoutParam.setMargins(0, padding, 0, 0);

			        ImageTransformer transformer = new ImageTransformer(mActivity, 1.0);
			        Picasso.with(mActivity).load(imageUrl).transform(transformer).into(nonSquareImage);

			        hairView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							ArrayList<Integer> hairList = new ArrayList<Integer>();
							// Reads catalog when tapped, not when drawn, so it uses the catalog
							// held at tap time.
							for(Hair hair : catalog.getFavorite().getHairs()) {
								hairList.add(hair.getId());
							}
							HairCatalogDetailFragment fragment = HairCatalogDetailFragment.newInstance(hairList, position, false, true);
							((FunctionActivity)mActivity).addFragment(fragment);
						}
					});


					// Same round-robin as new styles: index 5 gives 5 % 3 = 2, the third column.
					if(i % 3 == 0) {
						favoriteContentsBase1.addView(hairView, layoutParam);
					}else if(i % 3 == 1) {
						favoriteContentsBase2.addView(hairView, layoutParam);
					}else if(i % 3 == 2) {
						favoriteContentsBase3.addView(hairView, layoutParam);
					}
				}
			}
		}
	}


	private OnClickListener categorySelectListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Any other id leaves currentType unchanged, but it is still stored and the screen
			// redrawn.
			int id = v.getId();
			switch (id) {
			case R.id.ladiesButton:
				currentType = 1;
				break;

			case R.id.mensButton:
				currentType = 2;
				break;

			case R.id.favoriteButton:
				currentType = 3;
				break;
			}

			((FunctionActivity)mActivity).setHairCatalogType(currentType);

			// Only redraws from the held catalog; switching tabs does not reload from the network.
			updateUI();
		}

	};

	private OnClickListener categoryButtonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// Favorites leaves this null, so the tap does nothing.
			List<Category> categoryList = null;

			if(currentType == 1) {
				categoryList = catalog.getLadies();
			}else if(currentType == 2) {
				categoryList = catalog.getMens();
			}

			if(categoryList != null) {
				int id = v.getId();
				// Ladies buttons map in order to ids 5 to 10 and mens buttons to 1 to 4; -1 marks
				// an id with no mapping.
				int categoryId = -1;
				switch (id) {
				case R.id.ladiesCategoryButton1:
					categoryId = 5;
					break;
				case R.id.ladiesCategoryButton2:
					categoryId = 6;
					break;
				case R.id.ladiesCategoryButton3:
					categoryId = 7;
					break;
				case R.id.ladiesCategoryButton4:
					categoryId = 8;
					break;
				case R.id.ladiesCategoryButton5:
					categoryId = 9;
					break;
				case R.id.ladiesCategoryButton6:
					categoryId = 10;
					break;
				case R.id.mensCategoryButton1:
					categoryId = 1;
					break;
				case R.id.mensCategoryButton2:
					categoryId = 2;
					break;
				case R.id.mensCategoryButton3:
					categoryId = 3;
					break;
				case R.id.mensCategoryButton4:
					categoryId = 4;
					break;
				}
				if(categoryId != -1) {
					Category findCategory = null;
					// The first category whose nested id matches is used; no match means no
					// fragment is opened.
					for(Category category : categoryList) {
						if(category.getCategory().getId() == categoryId) {
							findCategory = category;
							break;
						}
					}
					if(findCategory != null) {
						HairCatalogListFragment fragment = HairCatalogListFragment.newInstance(findCategory);
						((FunctionActivity)mActivity).addFragment(fragment);
					}
				}
			}
		}
	};

	private void performLoadHairCatalog() {
		// A new helper per call, and each resume starts one, so repeated resumes send repeated
		// requests.
		DataHelper dataHelper = new DataHelper(mActivity, loadHairCatalogCallBack);
		dataHelper.execute();
	}

	private CallBack loadHairCatalogCallBack = new CallBack() {

		// Set only in doWork and read in end(); it keeps its last value between loads because this
		// callback object is reused.
		String errorCode;

		@Override
		public void start() {
			showProgressDialog();
		}

		@Override
		public void doWork() {

			// The device's ANDROID_ID is sent as device_id with the app id.
			final String androidId = android.provider.Settings.Secure.getString(mActivity.getContentResolver(),
	                android.provider.Settings.Secure.ANDROID_ID);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("method", "post"));
			nameValuePairs.add(new BasicNameValuePair("format", "json"));
			nameValuePairs.add(new BasicNameValuePair("app_id", mActivity.getResources().getString(R.string.app_id)));
			nameValuePairs.add(new BasicNameValuePair("device_id", androidId));

			Log.d("request", "GET_HAIR_LIST : " + nameValuePairs.toString());
			String response = HttpHelper.getData("https://api.example/index.php/services/hair/getList", nameValuePairs);
			Log.d("response", "GET_HAIR_LIST : " + response);
			try {
				if(response != null) {
					JSONObject json = new JSONObject(response);
					// The code is compared as a string, so a reply carrying "200" in any other
					// form counts as failure.
					errorCode = json.getString("error_code");
					if(errorCode != null && errorCode.equals("200")) {
						Gson gson = new Gson();
						JSONObject data = json.getJSONObject("data");

						// A new catalog replaces the old one before parsing, so a partial parse
						// leaves only the parts read so far.
						catalog = new HairCatalog();

						JSONArray mens = data.getJSONArray("Mens");
						// An empty array leaves that list unset on the new catalog, which the
						// drawing code then treats as no categories.
						if(mens.length() != 0) {
							ArrayList<Category> menList = gson.fromJson(mens.toString(), new TypeToken<ArrayList<Category>>() {}.getType());
							catalog.setMens(menList);
						}

						JSONArray ladies = data.getJSONArray("Ladies");
						if(ladies.length() != 0) {
							ArrayList<Category> ladiesList = gson.fromJson(ladies.toString(), new TypeToken<ArrayList<Category>>() {}.getType());
							catalog.setLadies(ladiesList);
						}

						// Only Gson errors are caught here; a missing "favorite" key throws
						// JSONException to the outer catch, but errorCode is already "200", so the
						// lists parsed so far are still shown.
						try {
							JSONObject favorite = data.getJSONObject("favorite");
							Category category = gson.fromJson(favorite.toString(), Category.class);
							catalog.setFavorite(category);
						}catch(JsonSyntaxException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				// Parse errors are only printed, so end() decides between catalog and no-data from
				// errorCode alone.
				e.printStackTrace();
			}
		}

		@Override
		public void end() {
			// A null response or a JSON error before error_code is read leaves errorCode without a
			// "200" value, so the no-data view is shown. A success shows the catalog again.
			if("200".equals(errorCode)) {
				catalogBase.setVisibility(View.VISIBLE);
				noData.setVisibility(View.GONE);
				updateUI();
			}else {
				catalogBase.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
			}

			// Closes the dialog that start() opened, on both paths.
			dismissProgressDialog();
		}
	};

}
