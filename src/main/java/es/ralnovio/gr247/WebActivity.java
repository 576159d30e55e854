package es.ralnovio.gr247;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import es.ralnovio.gr247.utils.Params;
import es.ralnovio.gr247.utils.activityutils.AssetsExtracter;
import es.ralnovio.gr247.utils.gps.GPSService;

/**
 * Activity que muestra los detalles relacionados con el grupo de acción que trabaja por el sendero.
 * Lo muestra haciendo uso de un webview.
 * 
 * 
 */
public class WebActivity extends ActionBarActivity {

    private ShareActionProvider shareActionProvider;
    private AssetsExtracter mTaskRealidadAumentada;
    private WebView webview;

    /**
     * This default and the next are always replaced in onCreate by the intent extras, which are
     * null when not supplied.
     */
    private String titulo = "Mapa";

    private String subtitulo = "Detalles del mapa";

    /**
     * Used only as the text of the share intent; the web view loads a bundled asset instead.
     */
    private String pagina = "http://www.sendero-info.example";

    /**
     * Método sobreescrito que se ejecuta como callback cuando se crea el activity. Se crea el menú
     * y se extraen la información de los detalles.
     * 
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);
        // Obtenemos la información pasada por el callback para establecer titulo y subtitulo
        Intent i = getIntent();
        // Both values must be read before setupActionBar, which puts them on the action bar.
        titulo = i.getStringExtra("titulo");
        subtitulo = i.getStringExtra("subtitulo");

        setupActionBar();

        // Realizamos la carga de la página html que muestra la información sobre el grupo de acción
        // que trabaja por el sendero.
        webview = (WebView) findViewById(R.id.pagDescargas);
        // Transparent, so the layout background shows behind the page.
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.loadUrl("file:///android_asset/directorio.htm");

        /*
         * PARTE DE ANIMACIÓN.
         */
        // Comprobamos desde dónde se lanzó la actividad para realizar la animación
        // correspondiente.
        Intent intent = getIntent();
        if (intent != null) {
            int parent = intent.getIntExtra("parent", -1);

            // Here parent 1 slides in from the left; any other value, or none, slides from the
            // right.
            switch (parent) {
            case 1:
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            default:
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            }

        }
    }

    /**
     * Método donde se crea la barra de acción. Pone su titulo, subtitulo y un botón hacia arriba.
     *
     */
    private void setupActionBar() {

        // Mostramos el botón para atras
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Establecemos titulo y subtitulo
        getSupportActionBar().setTitle(titulo);
        getSupportActionBar().setSubtitle(subtitulo);
    }

    /**
     * Método que se llama cuando se crea el menú de opciones (menú de la barra de acción) en el
     * activity.
     *
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflamos el menu pasado por parametro
        getMenuInflater().inflate(R.menu.menu_zoom, menu);
        // Obtenemos la información del botón de compartir
        MenuItem item = menu.findItem(R.id.action_share);

        // Obtenemos el share provider
        shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);

        // Establecemos la información por defecto
        shareActionProvider.setShareIntent(getDefaultIntent());

        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * Método que devuelve un Intent para compartir como texto el enlace a la web asociada.
     */
    private Intent getDefaultIntent() {

        // Shares the web address as plain text through the provider set up in onCreateOptionsMenu.
        return ShareCompat.IntentBuilder.from(this).setType("text/plain").setText(pagina)
                .getIntent();

    }

    /**
     * Método sobreescrito que es llamado cuando se realiza la pulsación de un elemento del menú de
     * la barra de acción. Se invoca al botón de aumentar y disminuir zoom.
     * 
     * @param item
     *            El botón que ha sido seleccionado.
     * @return Devuelve <code>true</code> si se manejo el evento pulsado y <code>false</code> si no
     *         existe una respuesta para el evento pulsado.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home returns at once; the zoom cases break and still fall through to the superclass
        // call.
        switch (item.getItemId()) {

        // Botón arriba de la barra de acción.
        case android.R.id.home:
            // Callback para navegación haci atras
            Intent intent = new Intent(this, MenuInicioActivity.class);
            startActivity(intent);
            finish();
            return true;

        case R.id.ZoomIn:
            webview.zoomIn();

            break;

        case R.id.ZoomOut:
            webview.zoomOut();

            break;
        }

        // Reached by the zoom items and by any item not listed above.
        return super.onOptionsItemSelected(item);

    }

    /*
     * 
     * Métodos a modo de callback que se usan para invocar a los activities correspondientes al
     * pulsar cualquiera de los botones del menú flotante.
     */
    /*
     * ############################################################################################
     */
    /**
     * Método a modo de callback que invoca al activity <code>LoginActivity</code>.
     * 
     * @param view
     *            El botón pulsado.
     */
    public void mostrarIniciarRuta(View view) {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (!GPSService.isServiceRunning(activityManager)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("parent", 2);
            startActivity(intent);
        }
        // Finishes even when no login screen was started because the GPS service was running.
        finish();
    }

    /**
     * Método a modo de callback que invoca al activity <code>GPSProviderActivity</code>.
     * 
     * @param view
     *            El botón pulsado.
     */
    public void mostrarCercaDeMi(View view) {
        Intent intent = new Intent(this, GPSProviderActivity.class);
        intent.putExtra("parent", 1);
        intent.putExtra("destination", 2);
        // This shortcut and the next two do not finish, so this activity stays on the back stack.
        startActivity(intent);
    }

    /**
     * Método a modo de callback que invoca al activity <code>ListNewsActivity</code>.
     * 
     * @param view
     *            El botón pulsado.
     */
    public void mostrarNoticias(View view) {
        Intent i = new Intent(this, ListNewsActivity.class);
        i.putExtra("rss_page", Params.KEY_NEWS_PAGE);
        i.putExtra("data_type", R.string.selectedOption);
        i.putExtra("parent", 2);
        startActivity(i);
    }

    /**
     * Método a modo de callback que invoca al activity <code>MapaActivity</code>.
     * 
     * @param view
     *            El botón pulsado.
     */
    public void mostrarMapa(View view) {
        Intent intent = new Intent(this, MapaActivity.class);
        intent.putExtra("titulo", "BOSQUES DEL SUR");
        intent.putExtra("subtitulo", "Sendero de Cazorla, Segura y las Villas");
        intent.putExtra("ruta", "mapa_general");
        intent.putExtra("parent", 2);
        startActivity(intent);
    }

    /**
     * Método a modo de callback que lanza la tarea <code>AssetsExtracter</code>.
     * 
     * @param view
     *            El botón pulsado.
     */
    public void mostrarRealidadAumentada(View view) {
        mTaskRealidadAumentada = new AssetsExtracter(this);
        mTaskRealidadAumentada.execute(0);

    }

    /**
     * Método sobreescrito que se ejecuta cuando se presiona el botón de atras. Cuando se produce
     * este evento se vuelve al menú de inicio.
     */
    @Override
    public void onBackPressed() {

        // Back always restarts the start menu instead of returning to the previous screen.
        Intent intent = new Intent(this, MenuInicioActivity.class);
        startActivity(intent);
        finish();

    };

}
