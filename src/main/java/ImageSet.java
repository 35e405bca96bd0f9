/**
 * Holds one group of Image2 objects, loaded from paths under "/img/" built from a name and numeric
 * IDs, in the images array, with imageCount as the number of slots in use. Every loader except the
 * sparse one first calls clear(), then allocates a new array and fills it. The sparse loader
 * instead keeps a 138-slot array across calls. Callers read sizes through getWidth and getHeight,
 * which give -1 for a missing or empty slot.
 */
public final class ImageSet
{

    /**
     * Each loader sets this to the array length, and clear() uses it as the bound of its loop.
     */
    private int imageCount = 0;
    Image2[] images = null;

    final boolean loadImages(String imageName, int imageNum)
    {
        if (images != null)
        {
            clear();
        }
        images = new Image2[imageNum];
        imageCount = imageNum;
        for (int i = 0; i < imageCount; i++)
        {
            try
            {
                images[i] = new Image2();
                // If load throws, the slot keeps the blank Image2 from the line above rather than
                // becoming null.
                images[i] = Image2.load("/img/" + imageName + "/" + i + ".png");
            }
            catch (Exception e)
            {
                // Menu slot 30 falls back to the title image
                if (imageName.equals("menu"))
                {
                    if (i == 30)
                    {
                        try
                        {
                            // If this fallback also fails, the slot stays the blank Image2.
                            images[i] = Image2.load("/title__" + Font.titleSuffixes[Font.languageIndex]);
                        }
                        catch (Exception e2)
                        {
                        }
                    }
                }
            }
        }

        // Returns true even when some images failed to load.
        return true;
    }

    /**
     * Unlike the other loaders this keeps what an earlier sparse load loaded, so repeated calls add
     * images.
     * Only IDs 0 to 137 can ever be loaded.
     */
    final boolean loadSparseImages(String imageName, int imageNum, short imageID[],
                                   int length)
    {
        // An array of 138 or more slots is kept, so images from earlier calls survive; a shorter
        // array is replaced.
        if (images == null || images.length < 138)
        {
            images = new Image2[138];
        }
        imageCount = 138;
        try
        {
            for (int y = 0; y < imageCount; y++)
            {
                // load image y only if it is listed and not yet loaded
                for (int z = 0; z < length; z++)
                {
                    // Example: imageID {5, 5, 9} with length 3 loads slot 5 once and slot 9. An ID
                    // outside 0 to 137 never matches y.
                    if (imageID[z] == y && images[y] == null)
                    {
                        try
                        {
                            images[y] = new Image2();
                            // On failure the slot keeps the non-null blank Image2, so later calls
                            // do not retry it.
                            images[y] = Image2.load("/img/" + imageName + "/" + y + ".png");
                        }

                        catch (Exception e)
                        {
                        }
                        break;
                    }
                }

            }

            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    final boolean loadImagesSimple(String imageName, int imageNum)
    {
        if (images != null)
        {
            clear();
        }
        images = new Image2[imageNum];
        imageCount = imageNum;
        try
        {
            for (int i = 0; i < imageCount; i++)
            {
                images[i] = new Image2();
                // There is no slash before the index, so name "a" gives "/img/a0.png". The first
                // failure returns false and leaves the later slots null.
                images[i] = Image2.load("/img/" + imageName + i + ".png");
            }

            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    final boolean loadEtcImages(String imageName, int imageID, int CID, int forceLoad)
    {
        if (images != null)
        {
            clear();
        }
        images = new Image2[2];
        imageCount = 2;
        // forceLoad 1 or 3 gives imageID+4 (2 gives 6), and 2 gives CID+8. Any other value leaves
        // 0.
        int secondId = 0;
        if (forceLoad == 1 || forceLoad == 3)
        {
            secondId = imageID + 4;
        }
        else if (forceLoad == 2)
        {
            secondId = CID + 8;
        }
        try
        {
            images[0] = new Image2();
            images[1] = new Image2();
            images[0] = Image2.load("/img/" + imageName + "/" + imageID + ".png");
            images[1] = Image2.load("/img/" + imageName + "/" + secondId + ".png");
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    final boolean loadPairImages(String imageName, int imageID, int dataFile)
    {
       
        if (images != null)
        {
            clear();
        }
        images = new Image2[2];
        imageCount = 2;
        int firstId = 0;
        int secondId = 0;
        // A nonzero dataFile pairs imageID with imageID+8 (3 gives 3 and 11). Zero loads only
        // image 16 and leaves slot 1 null.
        if (dataFile != 0)
        {
            firstId = imageID;
            secondId = imageID + 8;
        }
        else
        {
            firstId = 16;
        }
        try
        {
            images[0] = new Image2();
            images[0] = Image2.load("/img/" + imageName + firstId + ".png");
            if (dataFile == 0)
            {
                images[1] = null;
            }
            else
            {
                images[1] = new Image2();
                images[1] = Image2.load("/img/" + imageName + secondId + ".png");
            }
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    final void clear()
    {
        // Slots past imageCount are not touched, but dropping the array releases them anyway.
        for (int i = 0; i < imageCount; i++)
        {
            images[i] = null;
        }

        images = null;
        imageCount = 0;
    }

    final int getWidth(int index)
    {
        int width = -1;
        // index must lie inside the array or an ArrayIndexOutOfBoundsException is thrown. A null
        // array, a null slot or an empty image gives -1.
        if (images != null && images[index] != null && !images[index].isEmpty())
        {
            width = images[index].getWidth();
        }
        return width;
    }

    final int getHeight(int index)
    {
        int height = -1;

        // Same checks as getWidth, so the two report -1 for the same slots.
        if (images != null && images[index] != null && !images[index].isEmpty())
        {
            height = images[index].getHeight();
        }
        return height;
    }
}
