/*
 * Static helpers and shared state for a game drawn on a 176x208 screen: loaded images, the current
 * Graphics target m_g, text paging, key buffers and frame-rate counters. Most drawing helpers draw
 * on m_g and set its clip to the screen, so a caller must point m_g at a Graphics before drawing
 * and load images with loadImage before drawImage or drawRegion use them. drawText pages text
 * using the shared page and totlePages fields. fps and updateSysInfo feed the strings that
 * drawSysInfo shows. creatBgImg points m_g at an off-screen image while it builds a background, so
 * the same helpers draw into that image.
 */
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

//Engine
public class GE {

    /**
     * Created by init(); rand() uses it and fails with a NullPointerException until init() has
     * run.
     */
    static Random random;
    /**
     * Font set by drawString before each call; other text helpers use whatever font m_g already
     * has.
     */
    static Font m_fontMsg;
    static short m_fontMsg_H;
    /**
     * Indexed by byte image ids up to GRes.IMAGE_NUM. A null slot means not loaded: loadImage
     * fills it, freeImage clears it, and getImageWidth and getImageHeight return -1 for it.
     */
    static Image[] m_images = new Image[GRes.IMAGE_NUM];
    /**
     * Only slot 0 is filled, by creatRiverImg.
     */
    static Image[] m_images_river = new Image[2];
    /**
     * Off-screen 176x208 background built by creatBgImg.
     */
    static Image m_images_bg;
    /**
     * Nine hills as {x, y}. Rows 0-2 are the back layer, 3-5 the middle layer and 6-8 the front
     * layer, all filled in creatBgImg.
     */
    static short hill_coord[][] = new short[9][2];
    /**
     * Drawing target for almost every helper here; creatBgImg swaps it for the duration of a
     * build.
     */
    static Graphics m_g;
    /**
     * Current page in drawText, clamped there to the pages that exist.
     */
    static int page;
    /**
     * Index of the last page (page count minus one), set by drawText. For example, 10 rows at 5
     * per page gives 1, and 11 rows gives 2.
     */
    static int totlePages;
    /**
     * Key state read by getInput; the clear* methods zero entries in both this and m_inputBuf
     * together.
     */
    static byte[] m_input = new byte[GRes.KEY_NUM];
    static byte[] m_inputBuf = new byte[GRes.KEY_NUM];
    /**
     * Time of the last one-second sample in fps().
     */
    static long m_preTime;
    static long m_nowTime;
    /**
     * Frames counted since m_preTime; copied into m_drawCount when a sample closes.
     */
    static long m_countTime;
    static long m_drawCount;
    /**
     * Text forms of m_drawCount and free memory, built by updateSysInfo and shown by drawSysInfo.
     */
    static String m_strCount;
    static String m_freeMem;
    public GE() {
    }

    /**
     * Must run before any rand() call.
     */
    static void init() {
        try {
            random = new Random();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Draws on m_g in m_fontMsg. The clip is reset to the whole screen first because drawImage and
     * drawRegion leave a narrow clip behind that would cut the text. Any exception, such as one
     * from a null m_g or string, is swallowed.
     */
    static void drawString(String str, int x, int y, int color) {
        try {
            m_g.setFont(m_fontMsg);
            m_g.setColor(color);
            m_g.setClip(0, 0, 176, 208);
            m_g.drawString(str, x, y, Graphics.TOP | Graphics.LEFT);
        } catch (Exception ex) {
        }
    }

    /**
     * Does nothing if the slot is already filled, so repeated calls are cheap. It first checks
     * that the resource stream opens, closes it, and then lets Image.createImage load the image by
     * path. On any exception it prints the name and leaves the slot as it was.
     */
    static void loadImage(byte imgId, String resId) {
        try {
            java.io.InputStream in;
            if (m_images[imgId] == null
                    && (in = resId.getClass().getResourceAsStream(resId)) != null) {
                in.close();
                m_images[imgId] = Image.createImage(resId);
            }

        } catch (Exception ex) {
            System.out.println("loadImage error! imgName = " + resId);
        }
    }

    /**
     * Draws outlined text: the string goes down eight times in borderColor, each time shifted one
     * pixel in a different direction around (x, y), then once in fillColor on top. pos 0, 1 and 2
     * anchor it left, centred and right; any other value centres it. The font and clip are
     * whatever g already holds.
     */
    static void D_CHARA(Graphics g, String s, int x, int y, int pos, int borderColor, int fillColor) {
        int xPos = 0;
        int anchor;
        switch (pos) {
            case 0:
                anchor = Graphics.TOP | Graphics.LEFT;
                xPos = x;
                break;
            case 1:
                anchor = Graphics.TOP | Graphics.HCENTER;
                xPos = x;
                break;
            case 2:
                anchor = Graphics.TOP | Graphics.RIGHT;
                xPos = x;
                break;
            default:
                anchor = Graphics.TOP | Graphics.HCENTER;
                xPos = x;
                break;
        }
        g.setColor(borderColor);
        g.drawString(s, xPos, y - 1, anchor);
        g.drawString(s, xPos, y + 1, anchor);
        g.drawString(s, xPos - 1, y, anchor);
        g.drawString(s, xPos + 1, y, anchor);
        g.drawString(s, xPos - 1, y - 1, anchor);
        g.drawString(s, xPos - 1, y + 1, anchor);
        g.drawString(s, xPos + 1, y - 1, anchor);
        g.drawString(s, xPos + 1, y + 1, anchor);
        g.setColor(fillColor);
        g.drawString(s, xPos, y, anchor);
    }

    /**
     * Wraps text into lines of at most maxLineChar characters, splits them into pages of 'lines'
     * rows, and draws only the page given by the shared page field. When isDrawScroll is false it
     * first fills a black rounded box with a frame and insets the text 5 pixels; when true it
     * draws a scroll bar instead.
     */
    static void drawText(String text, int x, int y, int width, int height, int color,
            boolean isDrawScroll) {
        // Holds the start index of each page. Every row takes at least one character, so there
        // are never more pages than characters.
        int totlePage[] = new int[text.length() + 1];
        int index = 0;
        int rows = 0;
        int lineChar = 0;
        int totlePageIndex = 0;
        int charWidth = m_g.getFont().charWidth('是');
        int fontHeight = m_g.getFont().getHeight();
        // characters per line, measured before the frame insets are applied
        int maxLineChar = width / charWidth;

        // Rows per page. It divides by fontHeight + 2, while rows are drawn fontHeight + 1 apart.
        // For example, height 100 and fontHeight 12 give 7 rows.
        int lines = height / (fontHeight + 2);
        int a;
        int next_page = 0;
        int row = 0;
        int j;
        int l = 32;
        totlePage[0] = 0;

        char nextChar;
        if (isDrawScroll == false) {
            m_g.setColor(0);
            m_g.fillRoundRect(x, y, width, height, 5, 5);
            m_g.setColor(GRes.COLOR_FRAME);
            m_g.drawRoundRect(x, y, width, height, 5, 5);
            x += 5;
            y += 5;
            width -= 10;
            height -= 10;
        }
        while (index < text.length()) {
            lineChar = maxLineChar;
            a = 0;
            row = 0;
            // First pass over the text. It only counts rows and records where each page starts,
            // and draws nothing. It breaks lines as the drawing below does: if the character just
            // past a full line is punctuation, it is pulled onto this line (row = 1), so no line
            // begins with it, and '&' ends a line early.
            if (index + lineChar + 1 <= text.length()) {
                // The check is the same as index + lineChar < length, so the character just past a
                // full line exists. Otherwise the rest of the text fits on this line.
                nextChar = text.charAt(index + lineChar);
                if (nextChar == ',' || nextChar == '，' || nextChar == '。'
                        || nextChar == '!' || nextChar == '！' || nextChar == '…'
                        || nextChar == '-' || nextChar == '－') {
                    row++;
                }
            } else {
                lineChar = text.length() - index;
            }
            // Scans the line, including a pulled-in punctuation mark. On '&' the line ends just
            // after it, so the '&' is consumed and the extra mark is dropped.
            for (a = 0; a < lineChar + row; a++) {
                if (text.charAt(index + a) == '&') {
                    lineChar = a + 1;
                    row = 0;
                    break;
                }
            }
            // A page starts each time the row count reaches a multiple of lines. With 5 lines per
            // page, pages start at rows 0, 5 and 10.
            if (rows >= lines * (totlePageIndex)) { //当行数>=比一页可显示的行数
                totlePage[totlePageIndex] = index; //则标记此行的位置
                totlePageIndex++;
            }
            index += lineChar + row;
            rows++;
        }
        // Gives the last page index. For example, 12 rows at 5 per page gives 2, and 10 rows gives
        // 2 - 1 = 1.
        totlePages = rows / lines;
        if (rows % lines == 0) {
            totlePages = totlePages - 1;
        }
        // Keeps page within 0..totlePageIndex-1 so that totlePage[page] below is a recorded page
        // start.
        if (page >= totlePageIndex - 1) {
            page = totlePageIndex - 1;
        } else if (page <= 0) {
            page = 0;
        }
        // Draws an outline, a 3-pixel track at its right edge and a thumb of height/(totlePages+1)
        // - 5 pixels, placed by page. For example, height 100 with totlePages 1 gives a 45-pixel
        // thumb at y+3 on page 0 and at y+53 on page 1.
        if (isDrawScroll == true) {
            m_g.setColor(color);
            m_g.drawRect(x, y + 3, width + 5, height - 5);
            m_g.drawRect(x + width + 5, y + 3, 3, height - 5);
            m_g.fillRect(x + width + 5, y + page * (height / (totlePages + 1)) + 3,
                    3, height / (totlePages + 1) - 5);
            x += 3;
            y += 8;
            width -= 4;
            height -= 4;
        }

        // Starts drawing from the page start recorded by the first pass; the line breaks below
        // match that pass, so pages line up.
        index = totlePage[page];
        next_page = 0;
        m_g.setColor(color);
        try {
            // Draws at most 'lines' rows, stopping early at the end of the text.
            for (j = 0; index < text.length() && j < lines; j++) {
                row = 0;
                lineChar = maxLineChar;
                if (index + lineChar + 1 <= text.length()) {
                    nextChar = text.charAt(index + lineChar);
                    if (nextChar == ',' || nextChar == '，' || nextChar == '。'
                            || nextChar == '!' || nextChar == '！' || nextChar == '…'
                            || nextChar == '-' || nextChar == '－') {
                        row++;
                    }
                } else {
                    lineChar = text.length() - index;
                }
                a = 0;
                int postion = 1;
                // Characters below 128 are drawn one at a time. Wider characters are gathered into
                // a run that is drawn together with the narrow character that ends it. Every
                // character advances one column of charWidth pixels.
                while (a + postion <= lineChar + row) {
                    // Reads the character that closes the current run, at offset a + postion - 1
                    // within the line.
                    nextChar = text.charAt(index + postion + a - 1);
                    if (nextChar == '&') {
                        lineChar = a + postion;
                        row = 0;
                        break;
                    } else if (nextChar < 128) {
                        // Draws the run of postion characters that starts at offset a: any
                        // gathered wide characters plus this narrow one. For example, two wide
                        // characters followed by 'a' give postion 3, drawn in one call at x +
                        // a*charWidth.
                        m_g.drawSubstring(text, index + a, postion, x + a
                                * charWidth, y + j * (fontHeight + 1), Graphics.TOP
                                | Graphics.LEFT);
                        a += postion;
                        postion = 1;
                    } else {
                        postion++;
                    }
                }
                // draw the remaining run of wide characters
                if (postion != 1) {
                    m_g.drawSubstring(text, index + a, postion - 1,
                            x + a * charWidth, y + j * (fontHeight + 1), Graphics.TOP
                            | Graphics.LEFT);
                }
                // Advances past the line, and past a pulled-in punctuation mark if there is one,
                // just as the first pass did.
                index += lineChar + row;
            }
        } catch (Exception ex) {
        }
    }

    static int rand(int min, int max) {
        // Gives a value in min..max inclusive, for example rand(0, 30) gives 0..30. init() must
        // have run first, because random starts null.
        return min + Math.abs(random.nextInt()) % (max - min + 1);
    }

    /**
     * Edges are inclusive, so rectangles that only touch count as overlapping. For example,
     * (0,0,10,10) and (10,0,5,5) give true because 0+10 >= 10.
     */
    static boolean isRect(int x1, int y1, int w1, int h1, int x2, int y2, int w2,
            int h2) {
        boolean bIsRect = false;

        if (x1 <= x2 + w2 && x1 + w1 >= x2 && y1 <= y2 + h2 && y1 + h1 >= y2) {
            bIsRect = true;
        }
        return bIsRect;
    }

    static boolean isActorRect(int x, int y, int w, int h, GActor actor) {
        // The actor is tested as a single point. Its stored position is shifted right by 8, which
        // divides it by 256; for example, m_posX 2560 gives x 10.
        return isRect(x, y, w, h, actor.m_posX >> 8, actor.m_posY >> 8, 0, 0);
    }

    /**
     * Estimates sqrt(dx*dx + dy*dy) with shifts only, as about max + 0.31*min. For example, dx 30
     * and dy 40 give 70 - 15 - 7 + 1 = 49, where the true value is 50.
     */
    static int vector_Length(int dx, int dy) {
        int len, temp;

        dx = Math.abs(dx);
        dy = Math.abs(dy);

        temp = Math.min(dx, dy);
        len = dx + dy - (temp >> 1) - (temp >> 2) + (temp >> 4);

        return len;
    }

    /**
     * Clears every slot so that the next loadImage reloads it; the river and background images are
     * kept.
     */
    static void freeImage() {

        for (int i = 0; i < m_images.length; i++) {
            m_images[i] = null;
        }
        System.gc();
    }

    /**
     * The value strings come from updateSysInfo. Before that has run they are null, and
     * drawString's catch hides the resulting exception.
     */
    static void drawSysInfo() {
        drawString("FPS:", 5, 5, 0xffffff);
        drawString(m_strCount, 40, 5, 0xff0000);
        drawString("freeMem:", 60, 5, 0xffffff);
        drawString(m_freeMem, 120, 5, 0xff0000);
    }

    static int getImageWidth(byte Index) {
        return m_images[Index] != null ? m_images[Index].getWidth() : -1;
    }

    static int getImageHeight(byte Index) {
        return m_images[Index] != null ? m_images[Index].getHeight() : -1;
    }

    /**
     * Draws part of a loaded image with a Sprite transform at (x_dest, y_dest). The clip is set to
     * the transformed size cut to the 176x208 screen. Nothing is drawn for non-positive sizes or
     * when the target lies wholly off screen.
     */
    static void drawRegion(int x_dest, int y_dest, int x_src, int y_src, int width,
            int height, int transform, byte imgId) {
        int wt = getImageWidth(imgId);
        int ht = getImageHeight(imgId);
        int sw = width;
        int sh = height;
        int tw = width;
        int th = height;
        // The 90- and 270-degree transforms swap width and height on screen, so the clip uses the
        // swapped size.
        switch (transform) {
            case Sprite.TRANS_NONE:
            case Sprite.TRANS_MIRROR:
            case Sprite.TRANS_ROT180:
            case Sprite.TRANS_MIRROR_ROT180:
                tw = width;
                th = height;
                break;
            default:
                tw = height;
                th = width;
                break;
        }
        // Trims the source so it does not run past the image edge. For example, an image 32 wide
        // with x_src 24 and width 16 gives sw 8.
        if (x_src + width > wt) {
            sw = wt - x_src;
        }
        if (y_src + height > ht) {
            sh = ht - y_src;
        }

        if (width > 0 && height > 0) {

            if (y_dest + th >= 0 && y_dest <= 208 && x_dest + tw >= 0 && x_dest <= 176) {
                // Nine cases: each side of the clip is cut at the screen edge that the target
                // crosses. For example, x_dest -5 with tw 20 gives a clip starting at 0 that is 15
                // wide.
                if (y_dest < 0) {
                    if (x_dest < 0) {
                        m_g.setClip(0, 0, tw + x_dest, th + y_dest);
                    } else if (x_dest + tw > 176) {
                        m_g.setClip(x_dest, 0, 176 - x_dest, th + y_dest);
                    } else {
                        m_g.setClip(x_dest, 0, tw, th + y_dest);
                    }
                } else if (y_dest + th > 208) {
                    if (x_dest < 0) {
                        m_g.setClip(0, y_dest, tw + x_dest, 208 - y_dest);
                    } else if (x_dest + tw > 176) {
                        m_g.setClip(x_dest, y_dest, 176 - x_dest, 208 - y_dest);
                    } else {
                        m_g.setClip(x_dest, y_dest, tw, 208 - y_dest);
                    }
                } else {
                    if (x_dest < 0) {
                        m_g.setClip(0, y_dest, tw + x_dest, th);
                    } else if (x_dest + tw > 176) {
                        m_g.setClip(x_dest, y_dest, 176 - x_dest, th);
                    } else {
                        m_g.setClip(x_dest, y_dest, tw, th);
                    }
                }
                drawRegion(m_g, m_images[imgId], x_src, y_src, sw, sh, transform,
                        x_dest, y_dest, Graphics.TOP | Graphics.LEFT);
            }

        }
    }

    /**
     * Passes each Sprite transform through unchanged; any other value becomes TRANS_NONE, so
     * Graphics.drawRegion gets only the eight defined transforms.
     */
    private static void drawRegion(Graphics g, Image image, int x_src, int y_src,
            int width, int height, int trans, int x_dest, int y_dest, int anchor) {
        int transform = 0;
        switch (trans) {
            case Sprite.TRANS_NONE:
                transform = Sprite.TRANS_NONE;
                break;
            case Sprite.TRANS_ROT90:
                transform = Sprite.TRANS_ROT90;
                break;
            case Sprite.TRANS_ROT180:
                transform = Sprite.TRANS_ROT180;
                break;
            case Sprite.TRANS_ROT270:
                transform = Sprite.TRANS_ROT270;
                break;
            case Sprite.TRANS_MIRROR:
                transform = Sprite.TRANS_MIRROR;
                break;
            case Sprite.TRANS_MIRROR_ROT90:
                transform = Sprite.TRANS_MIRROR_ROT90;
                break;
            case Sprite.TRANS_MIRROR_ROT180:
                transform = Sprite.TRANS_MIRROR_ROT180;
                break;
            case Sprite.TRANS_MIRROR_ROT270:
                transform = Sprite.TRANS_MIRROR_ROT270;
                break;
            default:
                transform = Sprite.TRANS_NONE;
                break;
        }
        g.drawRegion(image, x_src, y_src, width, height, transform, x_dest, y_dest,
                anchor);
    }

    /**
     * Shows a w x h window of the image, starting at (px, py) inside it, at screen position (x,
     * y). It draws the whole image at (x - px, y - py) and lets the clip, cut to the screen, hide
     * the rest. For example, px 16 and w 16 show image columns 16 to 31. Exceptions are swallowed.
     */
    static void drawImage(byte imageIndex, int x, int y, int px, int py, int w, int h) {
        try {
            int tw = w;
            int th = h;
            if (w <= 0 || h <= 0) {
                return;
            }
            if (y + th < 0 || y > 208) {
                return;
            }
            if (x + w < 0 || x > 176) {
                return;
            }
            if (y < 0) {
                if (x < 0) {
                    m_g.setClip(0, 0, tw + x, th + y);
                } else if (x + tw > 176) {
                    m_g.setClip(x, 0, 176 - x, th + y);
                } else {
                    m_g.setClip(x, 0, tw, th + y);
                }
            } else if (y + th > 208) {
                if (x < 0) {
                    m_g.setClip(0, y, tw + x, 208 - y);
                } else if (x + tw > 176) {
                    m_g.setClip(x, y, 176 - x, 208 - y);
                } else {
                    m_g.setClip(x, y, tw, 208 - y);
                }
            } else {
                if (x < 0) {
                    m_g.setClip(0, y, tw + x, th);
                } else if (x + tw > 176) {
                    m_g.setClip(x, y, 176 - x, th);
                } else {
                    m_g.setClip(x, y, tw, th);
                }
            }
            m_g.drawImage(m_images[imageIndex], x - px, y - py, Graphics.TOP
                    | Graphics.LEFT);

        } catch (Exception ex) {
        }
    }

    static byte getInput(byte index) {
        return m_input[index];
    }

    /**
     * Call once per frame. It counts calls, and when GD.m_curFrameTime has moved more than 1000 ms
     * past the last sample, it stores the count as m_drawCount and starts a new count.
     */
    static void fps() {
        m_nowTime = GD.m_curFrameTime;
        m_countTime++;
        if (m_nowTime - m_preTime > 1000) {
            m_preTime = m_nowTime;
            m_drawCount = m_countTime;
            m_countTime = 0;
        }
    }

    static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Must run before drawSysInfo for the strings to be non-null.
     */
    static void updateSysInfo() {
        m_strCount = String.valueOf(m_drawCount);
        m_freeMem = String.valueOf(Runtime.getRuntime().freeMemory());
    }

    /**
     * Builds a strip one tile wider than the screen by repeating the PNG_RIVER tile, so any
     * 176-pixel window starting inside the first tile is fully covered. For example, a 40-pixel
     * tile gives a 216-pixel strip and 216/40 + 1 = 6 tiles, the last one cut off.
     */
    static void creatRiverImg() {
        m_images_river[0] = Image.createImage(176 + m_images[GRes.PNG_RIVER].getWidth(),
                m_images[GRes.PNG_RIVER].getHeight());
        Graphics g = m_images_river[0].getGraphics();

        for (int i = 0; i < m_images_river[0].getWidth() / m_images[GRes.PNG_RIVER].getWidth()
                + 1; i++) {

            g.drawImage(m_images[GRes.PNG_RIVER], i * m_images[GRes.PNG_RIVER].getWidth(), 0,
                    Graphics.TOP | Graphics.LEFT);

        }

    }

    /**
     * num 0 builds a room from tiles; any other value builds a sky gradient with three layers of
     * hills. m_g is swapped to the off-screen Graphics so that drawImage and drawRegion draw into
     * the background, and it is restored on both paths. Needed images must already be loaded.
     */
    static void creatBgImg(int num) {
        try {

            m_images_bg = Image.createImage(176, 208);
            Graphics gg = m_images_bg.getGraphics();
            Graphics bak = m_g;
            m_g = gg;
            if (num == 0) {
                gg.setColor(0xaa2525);
                gg.fillRect(0, 0, 176, 208);
                // 13 rows 16 pixels apart cover the full 208-pixel height.
                for (int i = 0; i < 13; i++) {
                    gg.drawImage(m_images[GRes.PNG_ROOM4], 176 / 2, i * 16, Graphics.TOP
                            | Graphics.HCENTER);
                }
                gg.drawImage(m_images[GRes.PNG_ROOM2],
                        176 / 2 - m_images[GRes.PNG_ROOM4].getWidth() / 2, 0,
                        Graphics.TOP | Graphics.RIGHT);
                gg.drawImage(m_images[GRes.PNG_ROOM2],
                        176 / 2 + m_images[GRes.PNG_ROOM4].getWidth() / 2, 0,
                        Graphics.TOP | Graphics.LEFT);
                for (int i = 0; i < 3; i++) {
                    gg.drawImage(m_images[GRes.PNG_ROOM3], i * 16, 0, Graphics.TOP
                            | Graphics.LEFT);
                    gg.drawImage(m_images[GRes.PNG_ROOM3], 176 - i * 16, 0, Graphics.TOP
                            | Graphics.RIGHT);
                }
                // Five rows stacked under the PNG_ROOM3 height: PNG_ROOM1 at x 5 and mirrored at
                // 151, and PNG_ROOM5 at 126 and mirrored at 41, so the room is symmetric.
                for (int i = 0; i < 5; i++) {
                    drawImage(GRes.PNG_ROOM1, 5, m_images[GRes.PNG_ROOM3].getHeight() + i
                            * m_images[GRes.PNG_ROOM1].getHeight(), 0, 0,
                            getImageWidth(GRes.PNG_ROOM1),
                            getImageHeight(GRes.PNG_ROOM1));
                    drawRegion(
                            151,
                            m_images[GRes.PNG_ROOM3].getHeight()
                                    + i * m_images[GRes.PNG_ROOM1].getHeight(), 0,
                            0, getImageWidth(GRes.PNG_ROOM1),
                            getImageHeight(GRes.PNG_ROOM1), Sprite.TRANS_MIRROR, GRes.PNG_ROOM1);
                    drawImage(GRes.PNG_ROOM5, 126, m_images[GRes.PNG_ROOM3].getHeight() + i
                            * m_images[GRes.PNG_ROOM1].getHeight(), 0, 0,
                            getImageWidth(GRes.PNG_ROOM5), getImageHeight(GRes.PNG_ROOM5));
                    drawRegion(
                            41,
                            m_images[GRes.PNG_ROOM3].getHeight()
                                    + i * m_images[GRes.PNG_ROOM1].getHeight(), 0,
                            0, getImageWidth(GRes.PNG_ROOM5),
                            getImageHeight(GRes.PNG_ROOM5), Sprite.TRANS_MIRROR, GRes.PNG_ROOM5);
                }
                gg.drawImage(m_images[GRes.PNG_ROOM0], 88, 20, Graphics.TOP
                        | Graphics.HCENTER);
                System.out.println("creatbg 0");
                m_g = bak;
                return;
            } else {
                // Level 3 uses the second set of values; every other level uses the first.
                int sR = 0, eR = 0, sG = 0, eG = 0, sB = 0, eB = 0, sAlpha = 0,
                        eAlpha = 0, step = 5;
                if (GD.level != 3) {
                    sR = 254;
                    sG = 208;
                    sB = 18;
                    sAlpha = 255;
                    eR = 255;
                    eG = 255;
                    eB = 255;
                    eAlpha = 255;

                } else {
                    sR = 2;
                    sG = 12;
                    sB = 43;
                    sAlpha = 11;
                    eR = 31;
                    eG = 31;
                    eB = 145;
                    eAlpha = 217;
                }
                int sh = step;
                // Horizontal 5-pixel bands in which green and blue are interpolated over 36 steps
                // while red stays at sR. For example, on a non-3 level band 18 has green 208 +
                // 47*18/36 = 231.
                for (int sum = 0; sum < 176 / sh + 1; sum++) {
                    gg.setColor(sR, sG + (eG - sG) * sum / (176 / sh + 1), sB + (eB - sB)
                            * sum / (176 / sh + 1));
                    gg.fillRect(0, sh * sum, 176, sh);
                }
                // Back hills sit at x = 20 + i*(45 + 0..30) and y 30..50. Middle hills are
                // -25..+37 from the back hill's x, at y 60..80, and front hills are -39..+37 from
                // it, at y 80..100.
                for (int i = 0; i < 3; i++) {
                    hill_coord[i][0] = (short) (20 + i * (45 + rand(0, 30)));
                    hill_coord[i][1] = (short) (30 + rand(0, 20));

                    hill_coord[i + 3][0] = (short) (hill_coord[i][0] - 25 + rand(0, 62));
                    hill_coord[i + 3][1] = (short) (60 + rand(0, 20));

                    hill_coord[i + 6][0] = (short) (hill_coord[i][0] - 39 + rand(0, 76));
                    hill_coord[i + 6][1] = (short) (80 + rand(0, 20));
                }
                // Drawn back to front, so nearer layers cover farther ones; the back hills are 37
                // wide and the others 26.
                for (int i = 0; i < 3; i++) {
                    drawHill(hill_coord[i][0], hill_coord[i][1], 37, GD.level != 3 ? GRes.COLOR_HILL1
                            : GRes.COLOR_NIGHT_HILL1, gg);
                }
                for (int i = 3; i < 6; i++) {
                    drawHill(hill_coord[i][0], hill_coord[i][1], 26, GD.level != 3 ? GRes.COLOR_HILL2
                            : GRes.COLOR_NIGHT_HILL2, gg);
                }
                for (int i = 6; i < 9; i++) {
                    drawHill(hill_coord[i][0], hill_coord[i][1], 26, GD.level != 3 ? GRes.COLOR_HILL3
                            : GRes.COLOR_NIGHT_HILL3, gg);
                }

                System.out.println("creatbg 1 level = " + GD.level);
            }
            m_g = bak;
        } catch (Exception ex) {
            System.out.println("Error creatbg " + num);
        }
    }

    /**
     * A filled upper half-disc of diameter w, plus a rectangle from the disc's middle down past
     * the bottom of the screen, so every hill reaches the ground.
     */
    static void drawHill(short x, short y, int w, int color, Graphics gg) {
        gg.setColor(color);
        gg.fillArc(x, y, w, w, 0, 180);
        gg.fillRect(x, y + w / 2, w, 208 - y);
    }

    static void clearKey() {
        for (int i = 0; i < GRes.KEY_NUM; i++) {
            m_input[i] = 0;
            m_inputBuf[i] = 0;
        }
    }

    static void clearCarryKey() {
        for (int i = 0; i < GRes.KEY_NUM; i++) {
            // Down, left, right, * and # keep their state, and both buffers are cleared for all the
            // others.
            if (i == GRes.KEY_D || i == GRes.KEY_L || i == GRes.KEY_R || i == GRes.KEY_STAR
                    || i == GRes.KEY_POUND) {
            }else{
                m_input[i] = 0;
                m_inputBuf[i] = 0;
            }
            
        }
    }

    static void clearFollowKey() {
        for (int i = 0; i < GRes.KEY_NUM; i++) {
            // Right, left, attack, * and # keep their state.
            if (i == GRes.KEY_R || i == GRes.KEY_L || i == GRes.KEY_ATTACK || i == GRes.KEY_STAR
                    || i == GRes.KEY_POUND) {
            }else{
                m_input[i] = 0;
            m_inputBuf[i] = 0;
            }
        }
    }

    /**
     * Draws a plus sign and "1$" raised by twice offset. For example, offset 3 draws them 6 pixels
     * higher.
     */
    static void drawGetGold(int x, int y, int offset) {
        x -= 7;
        y += 3;
        offset <<= 1;
        m_g.setClip(0, 0, 176, 208);
        m_g.setColor(0xffffff);
        m_g.drawLine(x - 3, y - offset, x + 3, y - offset);
        m_g.drawLine(x, y + 3 - offset, x, y - 3 - offset);
        m_g.drawString("1$", x + 5, y - 6 - offset, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Shows (31 - offset)/8, so offsets 0-7 show 3, 8-15 show 2 and 24-31 show 0. Within each step
     * the digit rises offset%8 pixels; for example, offset 10 shows 2 at y - 7.
     */
    static void drawColdDown(int x, int y, int offset) {
        m_g.setClip(0, 0, 176, 208);
        m_g.setColor(0xff0000);
        m_g.drawString(String.valueOf((31 - offset) / 8), x,
                y - 5 - offset % 8, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Maps icon to cell i of a sheet with 7 columns of 18x19 cells; icon 10 and any unlisted value
     * give cell 0. A bar under the icon shows life as a share of 17 pixels, so maxlife must be
     * non-zero.
     */
    static void drawIcon(byte imageIndex, int icon, int x, int y, int life, int maxlife) {

        int i = 0;
        m_g.setClip(x, y, 18, 19);
        switch (icon) {
            case 4:

                i = 7;

                break;
            case 5:

                i = 3;

                break;
            case 6:

                i = 4;

                break;
            case 7:

                i = 2;

                break;
            case 8:

                i = 1;

                break;
            case 9:

                i = 13;

                break;
            case 10:

                i = 0;

                break;
            case 11:

                i = 5;

                break;
            case 12:

                i = 8;

                break;
            case 13:

                i = 10;

                break;
            case 14:

                i = 11;

                break;
            case 15:

                i = 12;

                break;
            case 16:

                i = 6;

                break;
            default:

                break;

        }
        // Shifts the sheet so that cell (i%7, i/7) falls inside the clip. For example, i 13 places
        // the sheet at x - 108, y - 19.
        m_g.drawImage(m_images[imageIndex], x - i % 7 * 18, y - i / 7 * 19, Graphics.LEFT
                | Graphics.TOP);
        m_g.setClip(0, 0, 176, 208);
        m_g.setColor(0x00c000);
        m_g.fillRect(x, y + 19, 17 * life / maxlife, 3);
        m_g.setColor(0x0);
        m_g.drawRect(x, y + 19, 17, 3);
    }
}
