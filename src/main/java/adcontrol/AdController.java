package adcontrol;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrilia.golfcount.R;

/**
 * The help of one screen (the hints that TouchAdActivity plays while the screen's flag in
 * "preferences" is set). Its steps show one by one over the dimmed screen, each a text beside
 * the control it tells of; a tap shows the next one. After the last step the help goes and the
 * flag is cleared, so it stays off until the settings screen sets every flag again.
 */
public class AdController implements Runnable {

    /** The flag in "preferences" of each variant: 0 final, 1 game card, 2 game list, 3 hole,
     * 4 main, 5 password, 6 prizes, 7 saved games. */
    static final String[] KEYS = {"score_table", "game_card", "game_list", "hole", "main", "password",
            "premios", "saved_games"};

    /** The control each step points at, by variant. */
    static final int[][] TARGETS = {
            {R.id.linearLayoutScoring, R.id.buttonText, R.id.buttonSetup, R.id.buttonCf},
            {R.id.pager, R.id.buttonSetupFront, R.id.buttonRefresh, R.id.buttonSave},
            {R.id.listViewGames, R.id.buttonText4, R.id.buttonReload},
            {R.id.playerView1, R.id.nextButton, R.id.gameCardButton, R.id.gpsButton, R.id.menuButton,
                    R.id.finishButton},
            {R.id.mainNewGameButton, R.id.mainSavedGamesButton, R.id.mainClubButton, R.id.mainSettingsButton},
            {R.id.passwordInput, R.id.passwordOkButton},
            {R.id.premios_listview},
            {R.id.rounds_list, R.id.btnLogin}};

    /** The text of each step, by variant. */
    static final String[][] TEXTS = {
            {"El resumen de la partida: cuántos hoyos ha hecho cada jugador en eagle, birdie, par, bogey y más.",
                    "Las estadísticas de la partida.",
                    "La tarjeta con los resultados de todos los jugadores.",
                    "Al salir puedes guardar la partida para verla más tarde."},
            {"La tarjeta de la partida: desliza para pasar de la ida a la vuelta.",
                    "Elige la modalidad de la tarjeta y si se ve respecto al par o con slope.",
                    "En una partida compartida, trae los golpes de los demás jugadores.",
                    "Vuelve a la partida."},
            {"Las partidas compartidas en este campo: toca una para unirte.",
                    "Vuelve a buscar partidas.",
                    "Vuelve sin unirte a ninguna."},
            {"Apunta aquí los golpes de cada jugador en este hoyo.",
                    "Pasa al hoyo siguiente o al anterior; también deslizando hacia arriba o hacia abajo.",
                    "La tarjeta de la partida; también deslizando hacia la izquierda.",
                    "La distancia al green con el GPS.",
                    "Más opciones: compartir la partida, normas del club, menú del día...",
                    "Termina la partida cuando acabes el último hoyo."},
            {"Empieza una partida: elige el campo y los jugadores.",
                    "Tus partidas guardadas.",
                    "Tu club: datos, normas, torneos, avisos y menú del día.",
                    "Ajustes: aquí puedes volver a ver esta ayuda."},
            {"La contraseña de la partida: quien quiera unirse a ella la necesita.",
                    "Confírmala para seguir."},
            {"Los torneos del club: añade sus fechas al calendario y mira el cartel, las salidas, los resultados y las fotos."},
            {"Tus partidas guardadas: toca una para verla y mantenla pulsada para borrarla.",
                    "Envía una copia de todas tus partidas."}};

    /**
     * The screen whose content view gets the layer and whose "preferences" hold the flag.
     */
    public final Activity activity;
    /**
     * Index into KEYS, TARGETS and TEXTS, so it must be 0 to 7. run reads
     * TARGETS[variant][progress] up to limit, which comes from TEXTS, so each TARGETS row must be
     * at least as long as its TEXTS row.
     */
    public final int variant;
    /** The step on show, -1 before the first. */
    public int progress;
    /** How many steps the screen has. */
    public int limit;
    /**
     * The dimmed layer. It is also the parent of frame and text, which is why their layout params
     * are FrameLayout ones.
     */
    public FrameLayout overlay;
    public View frame;
    public TextView text;

    public AdController(Activity activity, int variant) {
        this.activity = activity;
        this.variant = variant;
    }

    /**
     * Lays the dimmed layer over the screen's content, with no step on it yet.
     */
    public void prepare() {
        // Starting at -1 makes the first showNext show step 0.
        progress = -1;
        limit = TEXTS[variant].length;
        overlay = new FrameLayout(activity);
        // Black with alpha 0xB4 (180 of 255), so the screen still shows through, dimmed.
        overlay.setBackgroundColor(0xB4000000);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(dp(3), Color.WHITE);
        border.setCornerRadius(dp(6));
        frame = new View(activity);
        frame.setBackground(border);
        // The frame starts at 0x0. run sizes and places it once a control is known.
        overlay.addView(frame, new FrameLayout.LayoutParams(0, 0));
        text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        text.setGravity(Gravity.CENTER);
        text.setPadding(dp(24), dp(16), dp(24), dp(16));
        // The text spans the full width; run sets its gravity and margins for each step.
        overlay.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the next step; after the last one removes the layer and clears the screen's flag.
     * The tap that calls it is always used up here, so it reaches no view.
     */
    public boolean showNext() {
        // Each call moves exactly one step.
        progress++;
        if (progress < limit) {
            // The counter is 1-based. With progress 1 of 4 the text ends "(2/4)".
            text.setText(TEXTS[variant][progress] + "\n\nToca para seguir (" + (progress + 1) + "/" + limit + ")");
            // The controls have their place only once the screen is laid out.
            overlay.post(this);
        } else {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            // The flag is written with apply, off the calling thread, and is false from then on.
            activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean(KEYS[variant], false).apply();
        }
        // Returning true consumes the tap, on every call.
        return true;
    }

    /**
     * Frames the current step's control and puts the text below it when it sits in the upper half
     * of the screen, above it otherwise; with the control missing or hidden the text stands in the
     * middle.
     */
    @Override
    public void run() {
        // A posted run can come after progress has passed the last step. There is then nothing
        // left to place.
        if (progress >= limit) {
            return;
        }
        View target = activity.findViewById(TARGETS[variant][progress]);
        FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) text.getLayoutParams();
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
        // A height of 0 also covers a control that is not laid out yet. Every such case falls back
        // to centred text.
        if (target == null || !target.isShown() || target.getHeight() == 0) {
            frame.setVisibility(View.GONE);
            textParams.gravity = Gravity.CENTER_VERTICAL;
            textParams.topMargin = 0;
            textParams.bottomMargin = 0;
        } else {
            int[] at = new int[2];
            int[] origin = new int[2];
            target.getLocationInWindow(at);
            // Both points are in window coordinates, so the difference is the position inside the
            // overlay. For example, a target at y 300 and an overlay at y 75 give top 225.
            overlay.getLocationInWindow(origin);
            int left = at[0] - origin[0];
            int top = at[1] - origin[1];
            // The frame reaches 4 dp beyond the control on every side.
            int margin = dp(4);
            frame.setVisibility(View.VISIBLE);
            frameParams.width = target.getWidth() + 2 * margin;
            frameParams.height = target.getHeight() + 2 * margin;
            frameParams.leftMargin = left - margin;
            frameParams.topMargin = top - margin;
            // Compares the control's centre with the overlay's middle. A centre above the middle
            // puts the text below the control.
            if (top + target.getHeight() / 2 < overlay.getHeight() / 2) {
                textParams.gravity = Gravity.TOP;
                // The text starts right under the frame's lower edge.
                textParams.topMargin = top + target.getHeight() + margin;
                textParams.bottomMargin = 0;
            } else {
                textParams.gravity = Gravity.BOTTOM;
                textParams.topMargin = 0;
                // Measured from the overlay's bottom edge. With an overlay of 1000, top 700 and
                // margin 8, the margin is 308, so the text ends at 692, the frame's top edge.
                textParams.bottomMargin = overlay.getHeight() - top + margin;
            }
        }
        // Setting the params again requests a new layout; changing their fields alone would not.
        frame.setLayoutParams(frameParams);
        text.setLayoutParams(textParams);
    }

    int dp(int value) {
        // Rounds to whole pixels. At density 2.75, dp(3) is 8.25, which rounds to 8.
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
