/*
 * Reads a power label and a numeric output from a node's attributes. A missing attribute or a
 * non-numeric output makes load throw, and the getters return whatever was last loaded.
 */
package zalrirex;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Describes a configuration of a series of speakers.
 */
public class SpeakerOption
{
    protected String power;
    protected double output;

    public void load( Node node )
    {
        NamedNodeMap nodes = node.getAttributes();

        power  = nodes.getNamedItem( "power" ).getNodeValue();
        output = Double.valueOf( nodes.getNamedItem( "output" ).getNodeValue() );
    }

    public String getPower() { return power; }
    public double getOutput() { return output; }
}
