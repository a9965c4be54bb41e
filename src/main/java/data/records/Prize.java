package data.records;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Elemento con imágenes y miniaturas, ordenable por fecha (más reciente primero).
 */
public final class Prize implements Serializable, Comparable {

    public final int id;

    /** URLs de las miniaturas de las imágenes. */
    public ArrayList thumbUrls;

    /** URLs de las imágenes completas. */
    public ArrayList imageUrls;

    /** Prefijo que se antepone a las rutas de las imágenes. */
    public String baseUrl;

    /** Texto devuelto por toString. */
    public String title;

    /** Fecha en formato "yyyy-MM-dd" usada para ordenar. */
    public String date;

    public String category;

    public String location;

    public String venue;

    public String host;

    public String region;

    /** Fechas de alta y de baja del registro. */
    public String addedDate;

    public String removedDate;

    /**
     * Inicializa ambas listas de imágenes vacías.
     */
    public Prize(String baseUrl,
                 int id,
                 String title,
                 String date,
                 String category,
                 String location,
                 String venue,
                 String host,
                 String region,
                 String addedDate,
                 String removedDate) {
        this.baseUrl = baseUrl;
        this.id = id;
        this.title = title;
        this.date = date;
        this.category = category;
        this.location = location;
        this.venue = venue;
        this.host = host;
        this.region = region;
        this.addedDate = addedDate;
        this.removedDate = removedDate;
        // Both lists start empty; addImage fills them in step.
        this.thumbUrls = new ArrayList();
        this.imageUrls = new ArrayList();
    }

    /**
     * Convierte una fecha "yyyy-MM-dd" en milisegundos, sumándole 11 horas.
     */
    public static long getDeadlineMillis(String dateStr) {
        // Parsed as midnight in the default time zone, then 11 hours are added, giving 11:00 that
        // day as epoch milliseconds. A date that does not parse counts from now instead.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();

        try {
            date = format.parse(dateStr);
        } catch (ParseException er) {
            er.printStackTrace();
        }

        cal.setTime(date);
        cal.add(Calendar.HOUR, 11);
        return cal.getTimeInMillis();
    }

    /**
     * Añade la URL de la imagen y la de su miniatura (carpeta "thumbs").
     */
    public final void addImage(String relative) {
        // Either list is recreated if null, so images can still be added after a list was set to
        // null.
        if (this.thumbUrls == null)
            this.thumbUrls = new ArrayList();

        if (this.imageUrls == null)
            this.imageUrls = new ArrayList();

        // For "a/b/c/d.jpg" the thumbnail is "a/b/c/thumbs/d.jpg"; segments after the fourth are
        // dropped. With fewer than four segments the thumbnail is baseUrl alone.
        String[] split = relative.split("/");
        String thumb = "";
        try {
            // Inserta "thumbs/" antes del cuarto segmento
            thumb = ((split[0] + "/") + split[1] + "/") + split[2] + "/" + "thumbs/" + split[3];
        } catch (IndexOutOfBoundsException e) {
        }
        // Both lists grow together, so index i in thumbUrls belongs to index i in imageUrls.
        thumbUrls.add(this.baseUrl + thumb);
        imageUrls.add(this.baseUrl + relative);
    }

    /**
     * Newest date first, the same ordering as ScoreRecord; a date that does not parse sorts last.
     */
    @Override
    public final int compareTo(Object other) {
        Prize prize = (Prize) other;
        DateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = new Date(0), date2 = new Date(0);
        try {
            date1 = formato.parse(this.date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            date2 = formato.parse(prize.date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date2.compareTo(date1);
    }

    @Override
    public final String toString() {
        return (this.title);
    }
}
