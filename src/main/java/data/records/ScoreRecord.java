package data.records;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Registro ordenable por fecha, del más reciente al más antiguo.
 */
public final class ScoreRecord implements Serializable, Comparable {

    /** Identificador; define la igualdad y el hash. */
    public int recordId;

    public String date;

    public String code;

    /** Fecha en formato "yyyy-MM-dd" usada para ordenar. */
    public String note;

    public String label;

    public boolean active;

    /**
     * Orders newest first: date2 is compared with date1, so a later date sorts ahead. The date
     * parsed is the note field, not date; a note that does not parse sorts last.
     */
    @Override
    public final int compareTo(Object other) {
        ScoreRecord record = (ScoreRecord) other;
        DateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = new Date(0), date2 = new Date(0);
        try {
            date1 = formato.parse(this.note);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            date2 = formato.parse(record.note);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date2.compareTo(date1);
    }

    /**
     * Equality uses only recordId, matching hashCode; all other fields are ignored.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == null)
            return false;
        if (!(other instanceof ScoreRecord))
            return false;
        if (other == this)
            return true;
        ScoreRecord record = (ScoreRecord) other;
        return (record.recordId == this.recordId);
    }

    @Override
    public final int hashCode() {
        // Depends only on recordId, so equal records always share a hash.
        return 31 * this.recordId;
    }
}
