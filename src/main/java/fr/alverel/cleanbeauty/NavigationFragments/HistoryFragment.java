/*
 * Shows the saved analysis history as a list whose rows can be swiped away. onCreateView binds the
 * views and prepares the red background and delete icon once. Each onResume re-reads the history
 * JSON from the default shared preferences, builds a fresh adapter and attaches a new left-swipe
 * helper, or shows the empty text instead. A swipe passes the row's position to the adapter's
 * removeItem, while the draw callback paints the red strip and icon behind the moving row.
 */
package fr.alverel.cleanbeauty.NavigationFragments;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import fr.alverel.cleanbeauty.HistorySubFragments.AnalyzeAdapter;
import fr.alverel.cleanbeauty.MainActivity;
import fr.alverel.cleanbeauty.R;

public class HistoryFragment extends Fragment {

    @BindView(R.id.btn_back)
    AppCompatImageButton btnBack;
    @BindView(R.id.btn_menu)
    AppCompatImageButton btnMenu;
    @BindView(R.id.lv_analyzes)
    RecyclerView lvAnalyzes;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private JsonArray analyzeHistory;
    private AnalyzeAdapter historyAdapter;
    /**
     * Created once and reused by every draw callback, which resets the bounds before each draw.
     */
    private Drawable deleteIcon;
    private ColorDrawable swipeBackground;
    /** The swipe helper of the last resume, detached before the next one is attached. */
    private ItemTouchHelper itemTouchHelper;

    // ##############################
    // AFFICHAGE DE LA VUE
    // ##############################

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding du layout XML
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        // ButterKnife
        ButterKnife.bind(this, view);

        // On masque le bouton back
        btnBack.setVisibility(View.INVISIBLE);

        // Chargement de la fonte (non appliquée ici)
        Typeface.createFromAsset(getActivity().getAssets(), "HelveticaNeue.otf");

        // Préparation du code pour le swiping des résultat
        deleteIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_delete);
        swipeBackground = new ColorDrawable(Color.RED);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Log de l'affichage de la vue dans Firebase Analytics
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "History");
        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        // Récupère l'historique des analyse depuis les prefs
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Any failure in this block, such as a stored string that is not a JSON array, is caught
        // and only shows a toast.
        try {
            String analyzeHistoryString = preferences.getString("analyze_history", null);
            // Si la chaine est nulle, on assigne "[]" pour avoir une liste vide
            if (analyzeHistoryString == null)
                analyzeHistoryString = "[]";
            analyzeHistory = new JsonParser().parse(analyzeHistoryString).getAsJsonArray();
        } catch (Exception e) {
            Toast.makeText(getContext(), "Error : can't get analyze history !!!", Toast.LENGTH_LONG).show();
        }

        // When parsing fails, this test uses whatever analyzeHistory already holds. On the first
        // resume that is null, so the empty text shows; later it may be the list left by an
        // earlier resume.
        if (analyzeHistory != null && analyzeHistory.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
            // Set up the adapter
            historyAdapter = new AnalyzeAdapter(this, getContext(), analyzeHistory);
            lvAnalyzes.setLayoutManager(new LinearLayoutManager(getContext()));
            lvAnalyzes.setAdapter(historyAdapter);

            // Implementation du swipe vers la gauche
            if (itemTouchHelper != null) {
                // onResume runs on each return to this screen. Detaching the previous helper first
                // keeps only one helper on the list; otherwise every resume would stack another
                // swipe handler onto the same RecyclerView.
                itemTouchHelper.attachToRecyclerView(null);
            }
            // Passing 0 drag directions and only LEFT swipes means rows cannot be reordered and
            // only a right-to-left swipe removes one.
            itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    // The position is read when the swipe happens, so it reflects any shifts
                    // caused by earlier removals.
                    int position = viewHolder.getAdapterPosition();
                    historyAdapter.removeItem(position);
                }

                @Override
                public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                    // The default drawing runs first and moves the row by dX; the strip and icon
                    // drawn below fill the space the row uncovers.
                    super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

                    View itemView = viewHolder.itemView;
                    // The icon is centred vertically, and the same gap is reused as its inset from
                    // the edge. For example, a 120 px row with a 48 px icon gives 36, so the icon
                    // spans top+36 to top+84.
                    int iconMarginVertical = (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
                    int iconTop = itemView.getTop() + (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
                    int iconBottom = iconTop + deleteIcon.getIntrinsicHeight();

                    if (dX > 0) {
                        int iconLeft = itemView.getLeft() + iconMarginVertical + deleteIcon.getIntrinsicWidth();
                        int iconRight = itemView.getLeft() + iconMarginVertical;
                        deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

                        swipeBackground.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + ((int) dX) + 20,itemView.getBottom());
                        swipeBackground.draw(canvas);
                        deleteIcon.draw(canvas);
                    } else if (dX < 0) {
                        // With the example above and a right edge at 1080, the icon spans x 996 to
                        // 1044.
                        int iconLeft = itemView.getRight() - iconMarginVertical - deleteIcon.getIntrinsicWidth();
                        int iconRight = itemView.getRight() - iconMarginVertical;
                        deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

                        // dX is negative in this branch. For dX -300 on a 1080 px row, the strip
                        // runs from x 760 to 1080, which reaches 20 px under the moving row.
                        swipeBackground.setBounds(itemView.getRight() + ((int) dX) - 20, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                        swipeBackground.draw(canvas);
                        deleteIcon.draw(canvas);
                    } else {
                        // At dX 0, empty bounds make the draw paint nothing, so no red shows
                        // behind a row at rest.
                        swipeBackground.setBounds(0, 0, 0, 0);
                        swipeBackground.draw(canvas);
                    }
                }
            });
            // The callback reads the historyAdapter field at swipe time, so it always removes from
            // the adapter built by the latest resume.
            itemTouchHelper.attachToRecyclerView(lvAnalyzes);
        } else {
            // This path also leaves in place any adapter and helper that an earlier resume
            // attached to the list.
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    // ##############################
    // INTERACTION UTILISATEUR
    // ##############################

    @OnClick(R.id.btn_menu)
    public void showMenu(View v) {
        // Création du menu ancré sur la vue cliquée
        PopupMenu popup = new PopupMenu(getContext(), v);
        // Chargement du menu option
        popup.getMenuInflater().inflate(R.menu.option, popup.getMenu());
        // Transmission du menu à l'activité principale
        ((MainActivity) getActivity()).showPopupMenu(popup);
    }
}
