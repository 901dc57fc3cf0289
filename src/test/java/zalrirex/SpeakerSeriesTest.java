/*
 * Parses small XML strings into DOM elements and passes each root to
 * SpeakerSeries.loadFromElement. The tests check that series attributes and nested option elements
 * are read in document order, and that a missing required attribute makes loading throw.
 */
package zalrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class SpeakerSeriesTest
{
    /**
     * Encodes the string as UTF-8 bytes so the parser reads it as a stream, then loads from the
     * document's root element.
     */
    static SpeakerSeries load(String xml) throws Exception
    {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        SpeakerSeries series = new SpeakerSeries();
        series.loadFromElement(root);
        return series;
    }

    @Test
    void readsSeriesAndOptions() throws Exception
    {
        // The second option's output of 98.5 checks that decimals are parsed; power is kept as the
        // string "10W".
        SpeakerSeries series = load("<series id=\"7\" name=\"Test\" sensitivity=\"88\" dispersion=\"100\">"
                + "<option power=\"5W\" output=\"95\"/><option power=\"10W\" output=\"98.5\"/></series>");
        assertEquals(7, series.getSeriesId());
        assertEquals("Test", series.getSeriesName());
        assertEquals(100.0, series.getDispersion());
        assertEquals(2, series.getOptions().length);
        assertEquals("10W", series.getOptions()[1].getPower());
        assertEquals(98.5, series.getOptions()[1].getOutput());
    }

    @Test
    void missingAttributeThrows()
    {
        // The first document lacks the series id, and the second has an option without output.
        // assertThrows also accepts any subclass of RuntimeException.
        assertThrows(RuntimeException.class, () -> load("<series name=\"Test\" sensitivity=\"88\" dispersion=\"100\"/>"));
        assertThrows(RuntimeException.class, () -> load("<series id=\"7\" name=\"Test\" sensitivity=\"88\" dispersion=\"100\">"
                + "<option power=\"5W\"/></series>"));
    }
}
