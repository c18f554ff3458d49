/*
 * Holds game images in an array indexed by numeric id. Each image is loaded on demand from
 * /pic/<id>.png and released again unless its id is listed in activeIds. The caller must allocate
 * images before loadImages runs, large enough for every id that will be used.
 */
package unnamed;

import java.util.Vector;

public final class ImageCache
{
    public static int[] activeIds = new int[0];
    private static final Vector keptIds = new Vector();
    private static int[] keptFrom;
    public static javax.microedition.lcdui.Image[] images = null;

    public static void loadImages(Vector ids)
    {
        for (int i = 0; i < ids.size(); i++)
        {
            int id = ((Integer)ids.elementAt(i)).intValue();

            // Ids that are already loaded are skipped, so repeated calls cost nothing.
            if (images[id] == null)
            {
                images[id] = MathUtil.loadImage("/pic/", id + ".png");
            }
        }
    }

    public static void releaseImages(Vector ids)
    {
        // The kept set is rebuilt only when activeIds is not the array it was last built from.
        if (keptFrom != activeIds)
        {
            keptFrom = activeIds;
            keptIds.removeAllElements();

            for (int i = 0; i < activeIds.length; i++)
            {
                keptIds.addElement(new Integer(activeIds[i]));
            }
        }

        for (int i = 0; i < ids.size(); i++)
        {
            int id = ((Integer)ids.elementAt(i)).intValue();

            if (!keptIds.contains(new Integer(id)))
            {
                images[id] = null;
            }
        }

        System.gc();
    }
}
