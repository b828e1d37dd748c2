/*
 * Activity that lets the user pick a city from a bundled JSON asset, either by browsing a
 * sectioned list or by typing a search query. loadCities splits the parsed entries into hot,
 * browsable and searchable lists. CityListAdapter renders row 0 as the current location, row 1 as
 * a grid of hot cities and the remaining rows as cities with section headers, and builds the
 * letter-to-position map that the side letter bar uses to jump. Scrolling or letter taps show a
 * floating overlay with the section title, which hides 700 ms after the last event. Picking a city
 * stores its name and code in preferences under keyPrefix and closes the activity.
 */
package com.ixlario.base.selectCity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlario.base.R;
import com.ixlario.base.utils.SharedPreferencesHelper;
import com.ixlario.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main activity for city selection with search and browsing capabilities
 */
public class CityMainActivity extends Activity implements OnScrollListener {
	/**
	 * Asset read by loadCities; it must hold a top-level "City" array whose entries have name,
	 * key, full, first and code fields.
	 */
	private static final String cityDataFile = "allcity.json";

	EditText searchEditText;
	ListView cityListView;
	ListView searchResultsView;
	LetterListView letterListView;
	LinearLayout backLayout;
	TextView noResultView;

	protected CityListAdapter cityAdapter;
	protected CitySearchAdapter citySearchAdapter;

	/**
	 * Set only by createOverlay, so onScroll never touches overlayText before the overlay view
	 * exists.
	 */
	private boolean overlayEnabled = false;
	private Handler handler;
	private TextView overlayText;
	private HideOverlayTask hideOverlayTask;
	/**
	 * True only during a touch scroll or fling; the letter handler clears it so a programmatic
	 * jump does not make onScroll overwrite the overlay text.
	 */
	private boolean isScrolling = false;
	/**
	 * Maps a section title to the index of the first list row in that section; filled by the
	 * CityListAdapter constructor.
	 */
	private HashMap<String, Integer> letterPositions;
	/**
	 * Snapshot of the saved city at startup; tapping the location row compares against it to
	 * decide whether anything needs saving.
	 */
	private String initialLocation;
	/**
	 * Prefix for every preference key this screen reads or writes, so several callers can keep
	 * separate saved cities.
	 */
	private String keyPrefix = "rrsb";
	private String locatedCity;

	// Data collections for cities
	protected List<CityItem> hotCities = new ArrayList<CityItem>();
	/**
	 * Every non-hot entry in file order, including the key "0" and "1" placeholders that occupy
	 * rows 0 and 1, so list positions index this list directly.
	 */
	protected List<CityItem> allCities = new ArrayList<CityItem>();
	/**
	 * Subset of allCities without the "0" and "1" placeholders; this is the only list searched.
	 */
	protected List<CityItem> regularCities = new ArrayList<CityItem>();
	/**
	 * Shared by reference with citySearchAdapter, so filterCities refills it in place and then
	 * notifies the adapter.
	 */
	protected List<CityItem> searchResults = new ArrayList<CityItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard closed on entry even though the search field can take focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Must precede setContentView so the window flags apply before the layout is attached.
		setupStatusBar();
		setContentView(R.layout.activity_selectmain);

		// Must run before initViews, which reads the saved city under a key built from this
		// prefix.
		keyPrefix = StringUtils.valueOrDefault(getIntent().getStringExtra("mj"), "rrsb");
		initViews();
		// Requires initViews first, since it uses the list views, the handler and hideOverlayTask
		// created there.
		setupCityList();
		setupSearchListeners();

		CityPageReporter.report(this);
	}

	/**
	 * Sets up UI elements
	 */
	private void initViews() {
		noResultView = (TextView) findViewById(R.id.no_search_result_tv);
		searchResultsView = (ListView) findViewById(R.id.search_city_lv);
		letterListView = (LetterListView) findViewById(R.id.total_city_letters_lv);
		cityListView = (ListView) findViewById(R.id.total_city_lv);
		searchEditText = (EditText) findViewById(R.id.search_locate_content_et);
		backLayout = (LinearLayout) findViewById(R.id.ll_back);

		handler = new Handler();
		hideOverlayTask = new HideOverlayTask();

		// The adapter keeps this exact list instance, so searchResults must never be reassigned,
		// only cleared and refilled.
		citySearchAdapter = new CitySearchAdapter(this, searchResults);
		searchResultsView.setAdapter(citySearchAdapter);

		// Previously saved city
		locatedCity = SharedPreferencesHelper.getString(this, keyPrefix + "location", "北京市");
		initialLocation = locatedCity;

		backLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Sets up the city list view and its adapters
	 */
	private void setupCityList() {
		loadCities();
		cityAdapter = new CityListAdapter(this, allCities, hotCities);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnScrollListener(this);
		cityListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows 0 and 1 are the location row and hot-city grid, which handle their own
				// clicks; from row 2 on, the position indexes allCities, e.g. row 5 selects
				// allCities.get(5).
				if (position > 1) {
					CityItem city = allCities.get(position);
					selectCity(city.getName(), city.getCode());
				}
			}
		});

		letterListView.setOnTouchingLetterChangedListener(new LetterSelectionHandler());
		createOverlay();
	}

	/**
	 * Sets up search functionality listeners
	 */
	private void setupSearchListeners() {
		searchResultsView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Result positions index searchResults directly because that list backs the search
				// adapter.
				CityItem city = searchResults.get(position);
				selectCity(city.getName(), city.getCode());
			}
		});

		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit; an empty query after trimming restores the browsing view.
				String searchQuery = searchEditText.getText().toString().trim().toLowerCase();
				filterCities(searchQuery);
			}
		});

		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only the search action is consumed; returning false for other actions leaves the
				// default editor behaviour.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					hideKeyboard(searchEditText.getWindowToken());
					String searchQuery = searchEditText.getText().toString().trim().toLowerCase();
					filterCities(searchQuery);
					handled = true;
				}
				return handled;
			}
		});
	}

	/**
	 * Filters cities based on the search query
	 * 
	 * @param query
	 *            The search text
	 */
	private void filterCities(String query) {
		// Cleared first so each query starts from nothing and an empty query leaves no stale
		// results.
		searchResults.clear();
		if (TextUtils.isEmpty(query)) {
			cityListView.setVisibility(View.VISIBLE);
			letterListView.setVisibility(View.VISIBLE);
			searchResultsView.setVisibility(View.GONE);
			noResultView.setVisibility(View.GONE);
		} else {
			cityListView.setVisibility(View.GONE);
			letterListView.setVisibility(View.GONE);
			// Matches by substring on display name, full name or first-letter field, so a query
			// found only in fullName still selects the city.
			for (int i = 0; i < regularCities.size(); i++) {
				CityItem city = regularCities.get(i);
				if (city.getName().contains(query) || city.getFullName().contains(query) || city.getFirstLetter().contains(query)) {
					searchResults.add(city);
				}
			}
			// With no match the list is hidden and the empty-result message shown instead.
			if (searchResults.size() == 0) {
				noResultView.setVisibility(View.VISIBLE);
				searchResultsView.setVisibility(View.GONE);
			} else {
				noResultView.setVisibility(View.GONE);
				searchResultsView.setVisibility(View.VISIBLE);
			}
			citySearchAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Loads city data from asset file
	 */
	public void loadCities() {
		// Cleared before parsing so reloading does not duplicate entries.
		hotCities.clear();
		allCities.clear();
		regularCities.clear();
		String jsonData = AssetJsonReader.readAsset(this, cityDataFile);

		try {
			// A JSONException, including a missing field in any entry, stops parsing at that entry
			// and leaves the lists holding only the entries read so far.
			JSONObject jsonObject = new JSONObject(jsonData);
			JSONArray cityArray = jsonObject.getJSONArray("City");

			for (int i = 0; i < cityArray.length(); i++) {
				JSONObject cityObject = cityArray.getJSONObject(i);
				String cityName = cityObject.getString("name");
				String cityKey = cityObject.getString("key");
				String fullName = cityObject.getString("full");
				String firstLetter = cityObject.getString("first");
				String cityCode = cityObject.getString("code");

				CityItem city = new CityItem();
				city.setName(cityName);
				city.setKey(cityKey);
				city.setFullName(fullName);
				city.setFirstLetter(firstLetter);
				city.setCode(cityCode);

				// Entries with the hot key go only to hotCities and never appear as rows in the
				// main list.
				if (cityKey.equals("热")) {
					hotCities.add(city);
				} else {
					// Keys "0" and "1" stay in allCities to fill rows 0 and 1 but are kept out of
					// search.
					if (!city.getKey().equals("0") && !city.getKey().equals("1")) {
						regularCities.add(city);
					}
					allCities.add(city);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only touch scrolling and flinging count as scrolling; idle resets the flag so
		// programmatic scrolls leave the overlay alone.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			isScrolling = true;
			break;
		default:
			isScrolling = false;
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (isScrolling && overlayEnabled) {
			// firstVisibleItem indexes allCities because the main list's rows map one-to-one onto
			// it.
			String sectionTitle = getSectionTitle(allCities.get(firstVisibleItem).getKey());
			overlayText.setText(sectionTitle);
			overlayText.setVisibility(View.VISIBLE);
			// Cancelling before reposting keeps a single pending hide, so the overlay disappears
			// 700 ms after the last scroll event.
			handler.removeCallbacks(hideOverlayTask);
			handler.postDelayed(hideOverlayTask, 700);
		}
	}

	private String getSectionTitle(String key) {
		// Maps placeholder key "0" to the location label and "1" to the hot-city key string; any
		// other key is its own title, e.g. "B" stays "B".
		key = key.equals("0") ? "定位" : key.equals("1") ? "热" : key;
		return key;
	}

	private void createOverlay() {
		// Set before the view is added so onScroll can rely on overlayText once the flag is true.
		overlayEnabled = true;
		overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
		overlayText.setVisibility(View.INVISIBLE);

		// Not focusable or touchable, so the overlay window never takes input away from the
		// activity.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);

		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, params);
	}

	private void selectCity(String cityName, String cityCode) {
		// The name "1" is the sentinel the location row passes when the city is unchanged;
		// preferences are left as they are and the screen just closes.
		if (!"1".equals(cityName)) {
			// The stored code gets "00" appended, e.g. code "3301" is saved as "330100".
			SharedPreferencesHelper.putString(this, keyPrefix + "locationcode", cityCode + "00");
			SharedPreferencesHelper.putString(this, keyPrefix + "location", cityName);
		}
		this.finish();
	}

	/**
	 * Adapter for search results
	 */
	private class CitySearchAdapter extends BaseAdapter {
		private List<CityItem> cities;
		private LayoutInflater inflater;

		CitySearchAdapter(Context context, List<CityItem> cities) {
			this.cities = cities;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Treats a null list as empty rather than failing.
			return (cities == null) ? 0 : cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SearchViewHolder holder;
			if (convertView == null) {
				holder = new SearchViewHolder();
				convertView = inflater.inflate(R.layout.city_list_item_layout, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.city_name_tv);
				holder.keyView = (TextView) convertView.findViewById(R.id.city_key_tv);
				convertView.setTag(holder);
			} else {
				holder = (SearchViewHolder) convertView.getTag();
			}
			CityItem city = cities.get(position);
			// Search results are not grouped into sections, so the header text is always hidden in
			// these rows.
			holder.keyView.setVisibility(View.GONE);
			holder.nameView.setText(city.getName());

			return convertView;
		}

		private class SearchViewHolder {
			TextView nameView;
			TextView keyView;
		}
	}

	/**
	 * Adapter for the main city list
	 */
	private class CityListAdapter extends BaseAdapter {
		private Context context;
		private List<CityItem> cities;
		private List<CityItem> recentCities;
		private LayoutInflater inflater;
		/**
		 * Must match the three values getItemViewType returns so the list only recycles views
		 * between rows of the same type.
		 */
		final int viewTypeCount = 3;

		CityListAdapter(Context context, List<CityItem> cities, List<CityItem> recentCities) {
			this.context = context;
			this.cities = cities;
			this.recentCities = recentCities;
			inflater = LayoutInflater.from(context);

			// Builds the activity's shared letterPositions as a side effect, so allCities must be
			// loaded before this adapter is created.
			letterPositions = new HashMap<String, Integer>();
			for (int i = 0; i < cities.size(); i++) {
				String key1 = cities.get(i).getKey();
				// A single space stands in for the missing previous key at index 0, so the first
				// entry always starts a section; keys "0","1","A","A","B" give positions 0, 1, 2
				// and 4 for their titles.
				String key2 = (i - 1 >= 0) ? cities.get(i - 1).getKey() : " ";
				if (!key2.equals(key1)) {
					String sectionLetter = getSectionTitle(key1);
					// If the same title appears in separate runs of the list, the later run's
					// index replaces the earlier one.
					letterPositions.put(sectionLetter, i);
				}
			}
		}

		@Override
		public int getViewTypeCount() {
			return viewTypeCount;
		}

		@Override
		public int getItemViewType(int position) {
			// Rows 0 and 1 each get their own type; every later row is type 2.
			return (position >= 2) ? 2 : position;
		}

		@Override
		public int getCount() {
			return (cities == null) ? 0 : cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);

			if (type == 0) {
				// Location and hot-grid rows are inflated fresh each time and ignore convertView,
				// so they need no view holder.
				convertView = inflater.inflate(R.layout.select_city_location_item, null);
				LinearLayout noDataLayout = (LinearLayout) convertView.findViewById(R.id.cur_city_no_data_ll);
				TextView reGetLocationView = (TextView) convertView.findViewById(R.id.cur_city_re_get_location_tv);
				TextView cityNameView = (TextView) convertView.findViewById(R.id.cur_city_name_tv);

				// With no located city, the no-data block replaces the city name.
				if (TextUtils.isEmpty(locatedCity)) {
					noDataLayout.setVisibility(View.VISIBLE);
					cityNameView.setVisibility(View.GONE);
					reGetLocationView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
				} else {
					noDataLayout.setVisibility(View.GONE);
					cityNameView.setVisibility(View.VISIBLE);
					cityNameView.setText(locatedCity);
					cityNameView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// An unchanged city passes the "1" sentinel so nothing is rewritten;
							// otherwise the code is looked up by name in regularCities, and with
							// no match it stays empty and is saved as "00".
							if (locatedCity.equals(initialLocation)) {
								selectCity("1", "");
							} else {
								String cityCode = "";
								for (CityItem city : regularCities) {
									if (city.getName().equals(locatedCity)) {
										cityCode = city.getCode();
										break;
									}
								}
								selectCity(locatedCity, cityCode);
							}
						}
					});
				}

			} else if (type == 1) {
				convertView = inflater.inflate(R.layout.recent_city_item, null);
				GridView recentGridView = (GridView) convertView.findViewById(R.id.recent_city_gv);
				// The grid is backed by the hot-city list, so grid positions index recentCities in
				// its click handler.
				recentGridView.setAdapter(new GridCityAdapter(context, recentCities));
				recentGridView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						CityItem city = recentCities.get(position);
						selectCity(city.getName(), city.getCode());
					}
				});

			} else {
				CityItemViewHolder holder;
				if (convertView == null) {
					holder = new CityItemViewHolder();
					convertView = inflater.inflate(R.layout.city_list_item_layout, null);
					holder.nameView = (TextView) convertView.findViewById(R.id.city_name_tv);
					holder.keyView = (TextView) convertView.findViewById(R.id.city_key_tv);
					convertView.setTag(holder);
				} else {
					holder = (CityItemViewHolder) convertView.getTag();
				}
				CityItem city = cities.get(position);
				// The header starts visible and is hidden below when the previous row has the same
				// key, so it shows only on the first row of each section.
				holder.keyView.setVisibility(View.VISIBLE);
				holder.keyView.setText(getSectionTitle(city.getKey()));
				holder.nameView.setText(city.getName());

				if (position >= 1) {
					CityItem prevCity = cities.get(position - 1);
					if (prevCity.getKey().equals(city.getKey())) {
						holder.keyView.setVisibility(View.GONE);
					} else {
						holder.keyView.setVisibility(View.VISIBLE);
					}
				}
			}
			return convertView;
		}

		private class CityItemViewHolder {
			TextView nameView;
			TextView keyView;
		}
	}

	/**
	 * Adapter for grid view display
	 */
	private class GridCityAdapter extends BaseAdapter {
		private List<CityItem> cities;
		private LayoutInflater inflater;

		GridCityAdapter(Context context, List<CityItem> cities) {
			this.cities = cities;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return (cities == null) ? 0 : cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridCityViewHolder holder;
			if (convertView == null) {
				holder = new GridCityViewHolder();
				convertView = inflater.inflate(R.layout.city_list_grid_item_layout, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.city_list_grid_item_name_tv);
				convertView.setTag(holder);
			} else {
				holder = (GridCityViewHolder) convertView.getTag();
			}
			CityItem city = cities.get(position);
			holder.nameView.setText(city.getName());
			return convertView;
		}

		private class GridCityViewHolder {
			TextView nameView;
		}
	}

	/**
	 * Task for hiding the overlay
	 */
	private class HideOverlayTask implements Runnable {
		@Override
		public void run() {
			// Posted through handler with a 700 ms delay by both the scroll and letter paths.
			overlayText.setVisibility(View.GONE);
		}
	}

	/**
	 * Handler for letter selection
	 */
	private class LetterSelectionHandler implements LetterListView.OnLetterChangedListener {
		@Override
		public void onLetterChanged(String letter) {
			// Cleared so the onScroll caused by setSelection does not replace the chosen letter in
			// the overlay.
			isScrolling = false;
			// Letters with no section in the list are ignored, leaving the list and overlay
			// unchanged.
			if (letterPositions.get(letter) != null) {
				int position = letterPositions.get(letter);
				cityListView.setSelection(position);
				overlayText.setText(letter);
				overlayText.setVisibility(View.VISIBLE);
				handler.removeCallbacks(hideOverlayTask);
				handler.postDelayed(hideOverlayTask, 700);
			}
		}
	}

	/**
	 * Hide keyboard
	 * 
	 * @param token
	 *            The window token
	 */
	public void hideKeyboard(IBinder token) {
		// A null token means the field is not attached to a window, so there is nothing to hide.
		if (token != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// On each press, the keyboard is hidden if focus is in an EditText and the press lands
		// outside it; focus is then cleared whatever was touched.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View currentView = getCurrentFocus();
			if (isTouchOutsideEditText(currentView, event)) {
				if (hideSoftInput(this, currentView)) {
				}
			}
			if (currentView != null) {
				currentView.clearFocus();
			}
		}
		// The event is always passed on, so hiding the keyboard never swallows the tap.
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Returns false for a null or non-EditText view, so hideSoftInput is only reached with a
	 * non-null view.
	 */
	public static boolean isTouchOutsideEditText(View inputView, MotionEvent event) {
		if (inputView != null && inputView instanceof EditText) {
			int[] location = { 0, 0 };
			inputView.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int right = left + inputView.getWidth();
			int bottom = top + inputView.getHeight();
			// Bounds are exclusive, so a press exactly on an edge counts as outside; with left 10
			// and width 100, x 10 is outside and x 11 is inside.
			return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
		}
		return false;
	}

	// Hides the soft keyboard for the given view
	public static Boolean hideSoftInput(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Returns the input manager's result as a boxed Boolean; false when no input manager
			// is available.
			return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		return false;
	}

	private void setupStatusBar() {
		// On Lollipop and later content is laid out under a fully transparent status bar; on
		// KitKat only the translucent-status flag is set; earlier versions are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
