package com.ixrilia.golfcount.activities;

import app.base.NoTitleActivity;
import app.callbacks.DialogOkListener;
import app.core2.ActivityLauncher;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.golfcount.R;
import app.util.NetworkState;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * Activity que muestra la imagen a tamaño completo.
 */
public class ImageViewActivity extends NoTitleActivity implements View.OnClickListener {

    public ImageViewTouch imageView;
    public ProgressBar progressBar;
    public ImageView saveButton;
    public String url, imagePath, prize;
    /**
     * imageLoaded is set once the image shows, by BitmapLoadTask or from the local copy; until then
     * onClick returns straight away.
     */
    public boolean imageLoaded = false, permissionGranted = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_image_view);

        progressBar = findViewById(R.id.progressBar);
        saveButton = findViewById(R.id.save_button);
        saveButton.setOnClickListener(this);
        saveButton.setVisibility(View.GONE);

        //Instanciar la vista
        imageView = findViewById(R.id.image_view);
        //la imagen cabe dentro de la pantalla
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

        //Recuperar estado si existe
        if (savedInstanceState != null) {
            // A restored state also carries the path of a local copy; the save button shows as the
            // intent first asked.
            imagePath = savedInstanceState.getString("image");
            prize = savedInstanceState.getString("premio");
            url = savedInstanceState.getString("url");
            if (getIntent().getBooleanExtra("show", true)) {
                saveButton.setVisibility(View.VISIBLE);
            }
        } else {
            //Si no se restaura, recibir el primer parametro del intent
            prize = getIntent().getStringExtra("premio");
            url = getIntent().getStringExtra("url");
            // The save button shows by default; it stays hidden only when the intent sets "show"
            // to false.
            if (getIntent().getBooleanExtra("show", true)) {
                saveButton.setVisibility(View.VISIBLE);                
            }

        }

        File imageFile = null;
        if (imagePath != null)
            imageFile = new File(imagePath);

        // A local file is used only if it still exists; otherwise the image is downloaded again
        // from url, and only when there is a connection.
        if (imageFile != null && imageFile.exists()) {
            //Poner la imagen de la ruta local
            imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            imageLoaded = true;
        } else {
            //Comprobar conexion
            if (NetworkState.isOnline(this)) {
                //Cargar imagen en segundo plano
                BitmapLoadTask loadTask = new BitmapLoadTask();
                // The task holds the activity through a weak reference so that a rotation or
                // finish during the download does not keep it in memory.
                loadTask.activityRef = new WeakReference<>(this);
                loadTask.execute(url);
            }
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("image", imagePath);
        outState.putString("premio", prize);
        outState.putString("url", url);
    }

    @Override
    public void onClick(View v) {
        //Comprobar permiso de escritura
        if (!imageLoaded)
            return;

        // From Android 10 the app's own pictures folder and the media store need no permission,
        // and the permission is no longer granted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 10 is the one onRequestPermissionsResult checks; saving waits until
                // onResume after the grant.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        10);
                return;
            }
        }

        saveImage();
    }

    public final void saveImage() {
        //Obtener Drawable
        Bitmap bitmap = null;
        Drawable drawable;
        try {
            drawable = imageView.getDrawable();
            // A null drawable is caught here, but bitmap then stays null and compress throws
            // inside the try below, which leads to the error dialog. The cast assumes the drawable
            // is a FastBitmapDrawable.
            bitmap = ((FastBitmapDrawable) drawable).getBitmap();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        ActivityLauncher holder = ActivityLauncher.getInstance(this);
        String folderName = prize;
        String imageUrl = url;

        //Nombre del archivo a partir de la url
        String[] urlParts = imageUrl.split("/");
        // Takes the last path segment of the URL and removes ".jpg", which is added back later;
        // for example ".../photos/abc.jpg" becomes "abc".
        String fileName = urlParts[urlParts.length - 1].replace(".jpg", "");

        //Comprobar el estado del almacenamiento externo
        String externalStorageState = Environment.getExternalStorageState();
        boolean externalAvailable;
        boolean externalWritable;
        if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            externalAvailable = true;
            externalWritable = true;
        } else {
            // A read-only mount counts as available but not writable, so it falls back to internal
            // storage the same way an unmounted card does.
            externalAvailable = Environment.MEDIA_MOUNTED_READ_ONLY.equals(externalStorageState);
            externalWritable = false;
        }

        //Obtener directorio
        Context context = (Context) holder.first;
        File directory;
        if (externalAvailable && externalWritable) {
            File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            directory = new File(externalFilesDir, folderName);
            directory.mkdirs();
        } else {
            File dir = new ContextWrapper(context).getDir(folderName, Context.MODE_PRIVATE);
            // The prize name is used twice here: once for the app directory and again for a
            // subfolder inside it.
            directory = new File(dir, folderName);
            directory.mkdirs();
        }
        File file = new File(directory, fileName + ".jpg");

        //Guardar la foto
        boolean saved = false;
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(file);
            // Escribir bytes
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            //El archivo se ha creado
            saved = written && file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Hacer que la foto aparezca en la aplicacion de la galeria
        if (saved) {
            ContentValues values = new ContentValues();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Scoped storage takes no outside path: the media store keeps its own copy under
                // Pictures/<premio>.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + folderName);
                values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            } else {
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            }
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

            ContentResolver cr = context.getContentResolver();
            // Registers the file path with the media store so the gallery lists the picture.
            Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uri != null) {
                try (OutputStream out = cr.openOutputStream(uri)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        //Mostrar dialogo
        if (saved) {
            // 3 and 4 select the saved and error messages in SaveResultDialogFragment.
            SaveResultDialogFragment.newInstance(3).show(getSupportFragmentManager(), "saved");
        } else {
            SaveResultDialogFragment.newInstance(4).show(getSupportFragmentManager(), "error");
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // The grant arrives through onRequestPermissionsResult; saving is put off until here and
        // the flag is cleared so it runs once.
        if (permissionGranted) {
            saveImage();
            permissionGranted = false;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 10: {
                // If request is cancelled, the result arrays are empty.
                if (permissions.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = true;
                }
            }
        }
    }

    /**
     * Dialogo que se muestra al guardar la imagen.
     */
    public static class SaveResultDialogFragment extends DialogFragment {

        /**
         * Dialog codes: 1 and 2 are permission messages, 3 means saved, 4 means save error.
         */
        public static SaveResultDialogFragment newInstance(int dialog) {
            SaveResultDialogFragment saveResultDialogFragment = new SaveResultDialogFragment();
            //La nueva instancia, guarda un argumento, el tipo de dialogo.
            Bundle args = new Bundle();
            args.putInt("dialog", dialog);
            saveResultDialogFragment.setArguments(args);
            //Asegurarse de llamar siempre a este método, al crear un nuevo diálogo
            return saveResultDialogFragment;
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NORMAL, R.style.DialogTheme);
        }

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            //Mensaje adaptado
            int dialog = getArguments().getInt("dialog");

            //Construir cuadro de dialogo
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            switch (dialog) {
                case 1:
                    // This message is replaced straight away by the next setMessage, so only the
                    // second one shows.
                    builder.setMessage(getResources().getString(R.string.req_permission));
                    builder.setMessage(getResources().getString(R.string.photo_download_error));
                    break;
                case 2:
                    builder.setMessage(getResources().getString(R.string.photo_download_error));
                    break;
                case 3:
                    builder.setMessage(getResources().getString(R.string.foto_guardada));
                    break;
                case 4:
                    builder.setMessage(getResources().getString(R.string.error_guardado_foto));
                    break;
                default:
                    break;
            }

            //Botón positivo
            builder.setPositiveButton(getResources().getString(R.string.accept),
                    new DialogOkListener(2, this));

            //Construir cuadro de diálogo
            return builder.create();
        }
    }
}
