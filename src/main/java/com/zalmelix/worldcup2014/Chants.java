/*
 * Parses the raw chant XML into a list of Chant entries, then works out after parsing whether
 * every chant is free to play.
 */
package com.zalmelix.worldcup2014;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

@Root(name="chants")
public class Chants {

    @ElementList(inline = true, name="chant")
    List<Chant> chants;

    private boolean isAllChantsPlayable;

    public boolean isAllChantsPlayable() {
        return isAllChantsPlayable;
    }

    public List<Chant> getChants() {
        return chants;
    }

    public static Chants getChants(final InputStream in) throws IOException {
        try {
            final Serializer serializer = new Persister();
            final Chants chants = serializer.read(Chants.class, in);

            //compute is all chants playable
            chants.isAllChantsPlayable = true;
            for(Chant c : chants.getChants()) {
                if(!c.isFreePlayable()) {
                    chants.isAllChantsPlayable = false;
                    break;
                }
            }
            return chants;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
