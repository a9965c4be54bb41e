/*
 * SAX handler that turns a course document into lists of Hole and Tee objects. startDocument
 * creates both lists and the text buffer, and startElement starts a new current object on each
 * hoyo or tee tag. characters collects text while either object exists. endElement parses the
 * buffered text into the field named by the closing tag, appends the object to its list on its own
 * closing tag, and empties the buffer after every end tag. startDocument must run first, because
 * the other callbacks use the buffer it creates.
 */
package golf.ui;

import com.ixrilia.golfcount.clases.game.Hole;
import com.ixrilia.golfcount.clases.game.Tee;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <p>Convierte un documento <b>XML</b> en listas de hoyos y de tees
 * para trabajar con esos datos.</p>
 */


public final class CourseXmlParser extends DefaultHandler {

    /**
     * Buffer donde se guardan temporalmente los valores.
     */

    public StringBuilder textBuffer;

    /**
     * Listas donde se guardan los hoyos y tees leídos.
     */

    public ArrayList holes;

    public ArrayList tees;

    /**
     * The object being filled. Each hoyo start tag sets it and nothing clears it afterwards, so it
     * is null only before the first one.
     */
    public Hole currentHole;

    public Tee currentTee;

    /**
     * The lists and the buffer stay null until startDocument runs.
     */
    public CourseXmlParser() {
    }

    @Override
    public void characters(char[] ch, int start, int length) {

        // Text is kept only once a hole or tee has started. A value may arrive in several chunks,
        // so the chunks are appended.
        if (currentHole != null) {

            textBuffer.append(ch, start, length);

        } else {

            if (currentTee != null) {

                textBuffer.append(ch, start, length);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);

        if (currentHole != null) {

            // The field is chosen by local name. For <par> 4 </par> the buffer holds " 4 ", trim
            // gives "4" and par becomes 4. Text that is not a number throws NumberFormatException
            // out of the parse.
            if (localName.equals("numero")) {
                currentHole.number = Integer.parseInt(textBuffer.toString().trim());
            } else if (localName.equals("par")) {
                currentHole.par = Integer.parseInt(textBuffer.toString().trim());
            } else if (localName.equals("latitud")) {
                currentHole.latitude = Double.parseDouble(textBuffer.toString().trim());
            } else if (localName.equals("longitud")) {
                currentHole.longitude = Double.parseDouble(textBuffer.toString().trim());
            } else if (localName.equals("handicap1")) {
                currentHole.handicap1 = Integer.parseInt(textBuffer.toString().trim());
            } else if (localName.equals("handicap2")) {
                currentHole.handicap2 = Integer.parseInt(textBuffer.toString().trim());
            } else if (localName.equals("distanciaBlanco")) {
                currentHole.distanceWhiteTee = Integer.parseInt(textBuffer.toString().trim());
            } else if (localName.equals("distanciaAmarillo")) {
                currentHole.distanceYellowTee = Integer.parseInt(textBuffer.toString().trim());
            } else if (localName.equals("distanciaAzul")) {
                currentHole.distanceBlueTee = Integer.parseInt(textBuffer.toString().trim());
            } else if (localName.equals("distanciaRojo")) {
                currentHole.distanceRedTee = Integer.parseInt(textBuffer.toString().trim());
            } else if (localName.equals("distanciaDorado")) {
                currentHole.distanceGoldTee = Integer.parseInt(textBuffer.toString().trim());
            } else if (localName.equals("distanciaVerde")) {
                // Tags and fields are paired exactly as written here, so distanciaVerde fills
                // distanceTeeSix and distanciaColor6 fills distanceTeeSeven.
                currentHole.distanceTeeSix = Integer.parseInt(textBuffer.toString().trim());
            } else if (localName.equals("distanciaColor6")) {
                currentHole.distanceTeeSeven = Integer.parseInt(textBuffer.toString().trim());
            } else if (localName.equals("distanciaColor7")) {
                currentHole.distanceTeeEight = Integer.parseInt(textBuffer.toString().trim());
            } else if (localName.equals("distanciaColor8")) {
                currentHole.distanceTeeNine = Integer.parseInt(textBuffer.toString().trim());
            } else if (localName.equals("distanciaColor9")) {
                currentHole.distanceTeeTen = Integer.parseInt(textBuffer.toString().trim());
            } else if (localName.equals("distanciaColor10")) {
                currentHole.distanceTeeEleven = Integer.parseInt(textBuffer.toString().trim());
            } else if (localName.equals("hoyo")) {
                holes.add(currentHole);//Introduce en la lista el hoyo ya lleno
            }
        }

        // This is not an else branch: when a hole and a tee are both current, one end tag is
        // checked against both.
        if (currentTee != null) {
            if (localName.equals("vc")) {
                currentTee.courseRating = Double.parseDouble(textBuffer.toString().trim());
            } else if (localName.equals("vs")) {
                currentTee.slopeRating = Double.parseDouble(textBuffer.toString().trim());
            } else if (localName.equals("color")) {
                currentTee.color = Integer.parseInt(textBuffer.toString().trim());
            } else if (localName.equals("handicap")) {
                currentTee.teeHandicap = Integer.parseInt(textBuffer.toString().trim());
            } else if (localName.equals("tee")) {
                tees.add(currentTee);//Introduce en la lista el tee ya lleno
            }
        }

        // Clearing here makes each element parse only its own text. Otherwise the next value would
        // be read with the earlier text in front of it.
        textBuffer.setLength(0);//Limpia el buffer
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();

        // New lists are created for each document, so a second parse with this handler drops the
        // first results.
        holes = new ArrayList();
        tees = new ArrayList();

        textBuffer = new StringBuilder();
    }

    @Override
    public void startElement(String uri,
                             String localName,
                             String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        // Start tags match ignoring case, while endElement compares names exactly.
        if (localName.equalsIgnoreCase("hoyo")) { //Inicio de hoyo: crear hoyo

            currentHole = new Hole();

        } else if (localName.equalsIgnoreCase("tee")) {//Inicio de tee: crear tee

            currentTee = new Tee();
        }
    }
}
