package com.ixrilia.golfcount.activities;

import app.base.NoTitleActivity;
import app.callbacks.DialogOkListener;
import app.callbacks.ImageItem;
import app.callbacks.ItemAdapter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.golfcount.R;
import app.util.NetworkState;

import java.util.ArrayList;

/**
 * Activity que muestra una cuadrícula de imágenes.
 * Al pulsar sobre una de ellas, va hacia la vista de imagen con la imagen más grande.
 */
public class ImageGridActivity extends NoTitleActivity implements AdapterView.OnItemClickListener {
    
    /**
     * Names of the prize and the two parallel URL lists, all read from the launching intent.
     */
    public String prize;
    public ArrayList<String> thumbUrls;
    public ArrayList<String> fullUrls;
    public GridView gridView;
    public ItemAdapter imageAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_image_grid);

        //Instanciar cuadricula
        gridView = findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);

        //Recuperar arrays
        prize = getIntent().getStringExtra("premio");
        fullUrls = getIntent().getStringArrayListExtra("full");
        thumbUrls = getIntent().getStringArrayListExtra("thumbs");
        
        //Construir fuente de datos del adaptador
        ArrayList<ImageItem> source = new ArrayList<>();

        String title;
        String subtitle;
        ImageItem imageItem;
        // Walks the thumbnail list and reads the full-size list at the same index, so "full" must
        // hold at least as many entries as "thumbs" or get throws; a missing "thumbs" extra throws
        // as well.
        for (int i = 0; i < thumbUrls.size(); i++) {
            title = thumbUrls.get(i);
            subtitle = fullUrls.get(i);

            imageItem = new ImageItem();
            // The thumbnail URL goes in title and the full-size URL in subtitle; onItemClick opens
            // the subtitle URL.
            imageItem.title = title;
            imageItem.subtitle = subtitle;
            // The image starts empty; the adapter gets only the URLs.
            imageItem.image = null;

            source.add(imageItem);
        }

        //Comprobar conexion
        if (NetworkState.isOnline(this)) {
            //Crear adaptador con el contexto actual
            ItemAdapter adapter = new ItemAdapter(0);
            adapter.source = source;
            adapter.items = this;
            imageAdapter = adapter;
        } else {
            ImageGridActivity.ErrorDialogFragment dialogFragment = new ImageGridActivity.ErrorDialogFragment();
            Bundle args = new Bundle();
            args.putInt("dialog", 1);
            dialogFragment.setArguments(args);
            // Argument 1 chooses the connection error message in ErrorDialogFragment.
            dialogFragment.show(getSupportFragmentManager(), "error");
        }
    }

    /**
     * Manejar el evento clic.
     *
     * @param parent   El gridview, a la escucha del evento
     * @param v        Vista seleccionada
     * @param position posicion de la vista
     * @param id       identificador de fila del elemento pulsado
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        //Comprobar conexion
        if (NetworkState.isOnline(this)) {
            // The item comes from the adapter's items list, so its subtitle holds the full-size
            // URL.
            ImageItem item = (ImageItem) parent.getItemAtPosition(position);

            //Crear el intent a la siguiente vista
            Intent intent = new Intent(this, ImageViewActivity.class);
            intent.putExtra("url", item.subtitle);
            // The prize name is passed on so ImageViewActivity can use it as the save folder name.
            intent.putExtra("premio", prize);
            startActivity(intent);
        } else {
            ImageGridActivity.ErrorDialogFragment dialogFragment = new ImageGridActivity.ErrorDialogFragment();
            Bundle args = new Bundle();
            args.putInt("dialog", 1);
            dialogFragment.setArguments(args);
            dialogFragment.show(getSupportFragmentManager(), "error");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Set here rather than in onCreate, so the adapter is attached again each time the
        // activity returns to the foreground.
        gridView.setAdapter(imageAdapter);
    }

    /**
     * Cuadro de diálogo que se muestra cuando falla la conexion.
     */
    public static class ErrorDialogFragment extends DialogFragment {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            //Mensaje adaptado
            int dialog = getArguments().getInt("dialog");

            //Construir cuadro de diálogo
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(getActivity());

            // Only 1 and 2 set a message; any other value gives a dialog with just the button.
            if (dialog == 1)
                builder.setMessage(R.string.no_connection);
            else if (dialog == 2)
                builder.setMessage(R.string.sin_fotos);

            builder.setPositiveButton(getResources().getString(R.string.accept), new DialogOkListener(1, this));

            //Construir cuadro de dialogo
            return builder.create();
        }

    }

}
