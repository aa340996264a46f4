/*
 * RecyclerView adapter that shows a JSON array of past analyses, one row per entry, and keeps a
 * copy of that array in default shared preferences under analyze_history in step when a row is
 * removed. Each row's holder reads a name, four numeric flags and a creation time from its JSON
 * object; tapping a row looks the entry's ingredient codes up in Realm and opens an
 * AnalyseResultFragment in the activity's parent container with saving hidden. The in-memory array
 * and the stored array are expected to share their order, since removal uses one index for both.
 */
package fr.alverel.cleanbeauty.HistorySubFragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.alverel.cleanbeauty.CameraSubFragments.AnalyseResultFragment;
import fr.alverel.cleanbeauty.R;
import fr.alverel.cleanbeauty.model.Ingredient;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class AnalyzeAdapter extends RecyclerView.Adapter<AnalyzeAdapter.AnalyzeItemHolder> {

  /**
   * Backing list; each element must be a JSON object with name, created_at, ingredients and the
   * four is_* fields read by bind.
   */
  private JsonArray history;
  private Context context;
  /**
   * Hosting fragment, used to reach its activity's support fragment manager when a row is tapped.
   */
  private Fragment fragment;

  public AnalyzeAdapter(Fragment fragment, Context ctx, JsonArray history) {
    this.fragment = fragment;
    this.context = ctx;
    this.history = history;
  }

  @Override
  public  AnalyzeItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    Context ctx = parent.getContext();
    LayoutInflater inflater = LayoutInflater.from(ctx);
    // Inflated with attachToRoot false because the RecyclerView attaches rows itself.
    View analyzeRowView = inflater.inflate(R.layout.item_analyze, parent, false);

    return new AnalyzeItemHolder(analyzeRowView);
  }

  @Override
  public void onBindViewHolder(AnalyzeItemHolder holder, int position) {
    // position indexes history directly; each element must be a JSON object or getAsJsonObject
    // throws.
    JsonObject item = history.get(position).getAsJsonObject();
    holder.bind(item);
  }

  @Override
  public int getItemCount() {
    return this.history.size();
  }

  /**
   * Removes the row from the adapter first, then deletes the same index from the stored JSON, so
   * index must refer to the same entry in both arrays. If nothing is stored, the method returns
   * after updating the list; a parse failure or an out-of-range index shows a toast and leaves the
   * stored value unchanged.
   */
  public void removeItem(int index) {
    this.history.remove(index);
    notifyItemRemoved(index);
    notifyItemRangeChanged(index, this.history.size());

    // Remove in shared pref
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    String storedHistoryJson = settings.getString("analyze_history", null);
    if(storedHistoryJson == null)
      return;

    try {
      JsonParser parser = new JsonParser();
      JsonArray storedHistory = parser.parse(storedHistoryJson).getAsJsonArray();
      // Entries after index shift down by one, matching the in-memory array after the earlier
      // remove.
      storedHistory.remove(index);

      // save it
      settings.edit().putString("analyze_history", storedHistory.toString()).apply();
    } catch (Exception e) {
      Toast.makeText(context, "Error : can't remove this analyze !!!", Toast.LENGTH_LONG).show();
    }

  }

  /**
   * Holds one row's views and the JSON object most recently bound, which the click listener reads,
   * so a tap acts on the entry currently shown.
   */
  public class AnalyzeItemHolder extends RecyclerView.ViewHolder {

    private JsonObject item;
    private final TextView nameText, dateText, controversialText, allergenText,
        prohibText, prohibPartText;
    private final ImageView controversialIcon, allergenIcon, prohibIcon, prohibPartIcon;
    private final Typeface typeface;


    public AnalyzeItemHolder(View itemView) {
      super(itemView);

      itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));

      nameText = itemView.findViewById(R.id.tv_name);
      dateText = itemView.findViewById(R.id.tv_date);
      controversialIcon = itemView.findViewById(R.id.iv_controversial);
      allergenIcon = itemView.findViewById(R.id.iv_allergen);
      prohibIcon = itemView.findViewById(R.id.iv_prohib);
      prohibPartIcon = itemView.findViewById(R.id.iv_prohibpart);
      controversialText = itemView.findViewById(R.id.tv_controversial);
      allergenText = itemView.findViewById(R.id.tv_allergen);
      prohibText = itemView.findViewById(R.id.tv_prohib);
      prohibPartText = itemView.findViewById(R.id.tv_prohibpart);
      // The font is loaded from assets once per holder and reused by bind.
      typeface = Typeface.createFromAsset(context.getAssets(),"HelveticaNeue.otf");
      nameText.setTypeface(typeface, Typeface.BOLD);
      nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
      dateText.setTypeface(typeface, Typeface.NORMAL);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          try {
            Gson gson = new Gson();
            // Ingredients are stored as codes. Each code is looked up in Realm, and codes with no
            // matching Ingredient are skipped.
            String[] ingredientCodes = gson.fromJson(item.get("ingredients").getAsJsonArray(), String[].class);
            Realm realm = Realm.getDefaultInstance();
            RealmList<Ingredient> matchedIngredients = new RealmList<>();

            for(String code : ingredientCodes) {
              RealmQuery<Ingredient> query = realm.where(Ingredient.class);
              // Only ingredients flagged isBlackListed match; a code that exists only without that
              // flag is skipped like an unknown one.
              query.equalTo("isBlackListed", true);
              query.equalTo("code", code);
              Ingredient ingr = query.findFirst();

              if(ingr != null)
                matchedIngredients.add(ingr);
            }

            // If no code matched, nothing opens.
            if(!matchedIngredients.isEmpty()) {
              AnalyseResultFragment fragment = new AnalyseResultFragment();
              fragment.setIngredients(matchedIngredients);
              fragment.setSaveVisible(false);
              FragmentManager fragmentManager = AnalyzeAdapter.this.fragment.getActivity().getSupportFragmentManager();
              FragmentTransaction transaction = fragmentManager.beginTransaction();
              // Replaces whatever is in R.id.parent and records the swap on the back stack, so
              // Back restores the container's previous content.
              transaction.replace(R.id.parent, fragment);
              transaction.addToBackStack(AnalyseResultFragment.class.getName());
              transaction.commit();
            }
          } catch (Exception e) {
            // Any failure, such as a missing ingredients field or a non-string code, ends in this
            // toast and nothing opens.
            Toast.makeText(context, "Error : can't open this analyze !!!", Toast.LENGTH_LONG).show();
          }
        }
      });
    }

    /**
     * Resets every flag view to GONE before showing those whose value is above zero, because a
     * recycled holder keeps the visibility from the entry it showed before. The flag's number
     * becomes the label text, so is_allergen 2 shows the allergen icon with "2".
     */
    public void bind(JsonObject item) {
      String name;
      long created_at;
      String strCreated = "";

      this.item = item;

      name = item.get("name").getAsString();
      nameText.setText(name);
      controversialText.setTypeface(typeface, Typeface.BOLD);
      controversialText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
      allergenText.setTypeface(typeface, Typeface.BOLD);
      prohibText.setTypeface(typeface, Typeface.BOLD);
      prohibPartText.setTypeface(typeface, Typeface.BOLD);
      controversialText.setVisibility(View.GONE);
      controversialIcon.setVisibility(View.GONE);
      allergenText.setVisibility(View.GONE);
      allergenIcon.setVisibility(View.GONE);
      prohibText.setVisibility(View.GONE);
      prohibIcon.setVisibility(View.GONE);
      prohibPartText.setVisibility(View.GONE);
      prohibPartIcon.setVisibility(View.GONE);
      if(item.get("is_controversial").getAsInt() > 0) {
        controversialText.setText(item.get("is_controversial").getAsString());
        controversialText.setVisibility(View.VISIBLE);
        controversialIcon.setVisibility(View.VISIBLE);
      }
      if(item.get("is_allergen").getAsInt() > 0) {
        allergenText.setText(item.get("is_allergen").getAsString());
        allergenText.setVisibility(View.VISIBLE);
        allergenIcon.setVisibility(View.VISIBLE);
      }
      if(item.get("is_prohib").getAsInt() > 0) {
        prohibText.setText(item.get("is_prohib").getAsString());
        prohibText.setVisibility(View.VISIBLE);
        prohibIcon.setVisibility(View.VISIBLE);
      }
      if(item.get("is_prohibpart").getAsInt() > 0) {
        prohibPartText.setText(item.get("is_prohibpart").getAsString());
        prohibPartText.setVisibility(View.VISIBLE);
        prohibPartIcon.setVisibility(View.VISIBLE);
      }

      // created_at is in epoch milliseconds, compared below against local midnight boundaries.
      created_at = item.get("created_at").getAsLong();
      boolean isToday = false,
          isYesterday = false;

      // Today
      GregorianCalendar time = new GregorianCalendar();
      time.set(Calendar.HOUR_OF_DAY, 0);
      time.set(Calendar.MINUTE, 0);
      time.set(Calendar.SECOND, 0);
      time.set(Calendar.MILLISECOND, 0);
      if (created_at >= time.getTimeInMillis())
        isToday = true;

      // Yesterday
      GregorianCalendar yesterdayTime = new GregorianCalendar();
      yesterdayTime.set(Calendar.HOUR_OF_DAY, 0);
      yesterdayTime.set(Calendar.MINUTE, 0);
      yesterdayTime.set(Calendar.SECOND, 0);
      yesterdayTime.set(Calendar.MILLISECOND, 0);
      // isYesterday is also true for today's entries; isToday is checked first, so isYesterday
      // only decides entries between yesterday's midnight and today's.
      yesterdayTime.add(Calendar.DAY_OF_YEAR, -1);
      if (created_at >= yesterdayTime.getTimeInMillis())
        isYesterday = true;

      // Example: bound at 10:00, an entry from 08:00 that day reads today, one from 23:00 the day
      // before reads yesterday, and anything earlier gets the locale's short date.
      if (isToday)
          strCreated = context.getString(R.string.today);
      else if (isYesterday)
          strCreated = context.getString(R.string.yesterday);
      else
          strCreated = DateFormat.getDateInstance(DateFormat.SHORT).format(
              Long.valueOf(created_at));

      // add time
      strCreated += "\n" +
          new SimpleDateFormat("HH:mm", Locale.getDefault()).format(Long.valueOf(created_at));

      // The label has two lines: the day text, then the 24-hour time as HH:mm, for example
      // yesterday and 23:00.
      dateText.setText(strCreated);
    }
  }

  /**
   * Annotated holder whose fields the matching ViewBinding class fills; rows created by this
   * adapter use AnalyzeItemHolder, which finds its views with findViewById instead.
   */
  static class ViewHolder {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_controversial)
    ImageView ivControversial;
    @BindView(R.id.iv_allergen)
    ImageView ivAllergen;
    @BindView(R.id.iv_prohib)
    ImageView ivProhib;
    @BindView(R.id.iv_prohibpart)
    ImageView ivProhibpart;
    @BindView(R.id.tv_controversial)
    TextView tvControversial;
    @BindView(R.id.tv_allergen)
    TextView tvAllergen;
    @BindView(R.id.tv_prohib)
    TextView tvProhib;
    @BindView(R.id.tv_prohibpart)
    TextView tvProhibpart;
  }
}
