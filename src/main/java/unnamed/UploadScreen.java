/*
 * Builds a form of four field buttons and a status line, and on Send posts the fields from a
 * background thread. Each button swaps the MIDP display to a TextBox that edits one entry of
 * values. edit and commandAction share editing, textBox and canvas: edit must run first so that
 * commandAction knows which slot to write and which displayable to restore. send reads the file
 * named by the fourth value and builds form fields from the first three. It reports the server's
 * reply, or a failure, through setStatus.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;

/**
 * iWitness: the user's name, e-mail, a title and a file (a file:/// URL on the phone) are posted
 * with MultipartPost to the config's iwitness URL, as form fields name, email, title and the
 * file part "file". Each field is a button that opens a MIDP TextBox for its text. Messages and
 * the server's answer are shown in the status line.
 */
public final class UploadScreen extends Screen implements CommandListener, javax.microedition.lcdui.CommandListener
{
    /**
     * LABELS has four entries, one per button. KEYS has three because the fourth value goes out as
     * the file part, not as a form field.
     */
    private static final String[] LABELS = { "Name", "E-mail", "Title", "File" };
    private static final String[] KEYS = { "name", "email", "title" };
    /**
     * Input constraints per field, indexed like LABELS, so the file slot gets URL input and the
     * e-mail slot gets e-mail input.
     */
    private static final int[] CONSTRAINTS = { javax.microedition.lcdui.TextField.ANY,
        javax.microedition.lcdui.TextField.EMAILADDR, javax.microedition.lcdui.TextField.ANY,
        javax.microedition.lcdui.TextField.URL };

    private NDTVMidlet midlet;
    private Screen parentScreen;
    private Heading titleLabel = new Heading("iWitness");
    /** Field texts, in LABELS order; the file starts as the phone's first file root. */
    private String[] values = { "", "", "", "file:///c/" };
    private ActionButton[] fieldButtons = new ActionButton[4];
    private Heading statusLabel = new Heading("Fill in every field, then Send");
    private Command sendCommand = new Command("Send");
    private Command backCommand = new Command("Back");

    private javax.microedition.lcdui.TextBox textBox;
    /** What the MIDP display showed before the TextBox: the toolkit's canvas. */
    private javax.microedition.lcdui.Displayable canvas;
    /**
     * Index of the field that the open TextBox edits. edit sets it and commandAction reads it.
     */
    private int editing;
    private javax.microedition.lcdui.Command okCommand =
        new javax.microedition.lcdui.Command("OK", javax.microedition.lcdui.Command.OK, 1);
    private javax.microedition.lcdui.Command cancelCommand =
        new javax.microedition.lcdui.Command("Cancel", javax.microedition.lcdui.Command.CANCEL, 1);

    public UploadScreen(NDTVMidlet midlet, Screen parentScreen)
    {
        try
        {
            this.midlet = midlet;
            this.parentScreen = parentScreen;
            Analytics.trackPage("iWitness");
            getStyle().setBackground(new ColorStyle(0xFFFFFF, 0xF0F0F0, false));
            getMenuBarStyle().setFgColor(0xFFFFFF);
            getMenuBarStyle().setBackground(new ColorStyle(0xA30327, 0x72001A, false));
            addCommand(backCommand);
            addCommand(sendCommand);
            setCommandListener(this);

            Container header = new Container(new BorderLayout());
            header.add("West", titleLabel);
            header.setPreferredWidth(NDTVMidlet.screenWidth);
            header.getStyle().setBackground(new ColorStyle(0xA30327, 0x72001A, false));
            titleLabel.getStyle().setFont(Font.createNative(32, 1, 0));
            titleLabel.getStyle().setFgColor(0xFFFFFF);
            titleLabel.getStyle().setBgTransparency(0);
            titleLabel.setAlignment(4);
            add(header);

            // fieldButtons, LABELS and values all have length 4, so i addresses the same field in
            // each.
            for (int i = 0; i < fieldButtons.length; i++)
            {
                fieldButtons[i] = new ActionButton(LABELS[i] + ": " + values[i]);
                fieldButtons[i].setAlignment(1);
                fieldButtons[i].getSelectedStyle().setBgColor(0xFAAFBE);
                fieldButtons[i].setCommandListener(this);
                add(fieldButtons[i]);
            }
            statusLabel.setAlignment(4);
            add(statusLabel);
            show();
        }
        catch (Exception e)
        {
            String.valueOf("Error!! Upload constructor: " + e);
        }
    }

    public final void onAction(ActionEvent evt)
    {
        try
        {
            Object source = evt.getSource();
            if (source.equals(backCommand))
                parentScreen.show();
            // The index i ties each button to its own slot in values and LABELS.
            for (int i = 0; i < fieldButtons.length; i++)
                if (source.equals(fieldButtons[i]))
                    edit(i);
            if (source.equals(sendCommand))
            {
                // The first field that MultipartPost.isEmpty reports stops the send and is named
                // in the status. For example, an empty second field gives "Please enter E-mail".
                for (int i = 0; i < values.length; i++)
                    if (MultipartPost.isEmpty(values[i]))
                    {
                        setStatus("Please enter " + LABELS[i]);
                        return;
                    }
                setStatus("Sending...");
                // send blocks on file and network I/O, so it runs on a new thread rather than
                // inside this handler.
                new Thread()
                {
                    public void run()
                    {
                        send();
                    }
                }.start();
            }
        }
        catch (Exception e)
        {
            String.valueOf("Error!! Upload onAction: " + e);
        }
    }

    /** Opens a MIDP TextBox for field i over the toolkit's canvas. */
    private void edit(int i)
    {
        editing = i;
        // The TextBox starts with the current text, holds at most 256 characters, and takes the
        // field's input constraint.
        textBox = new javax.microedition.lcdui.TextBox(LABELS[i], values[i], 256, CONSTRAINTS[i]);
        textBox.addCommand(okCommand);
        textBox.addCommand(cancelCommand);
        textBox.setCommandListener(this);
        javax.microedition.lcdui.Display lcd = javax.microedition.lcdui.Display.getDisplay(midlet);
        // Remembers the displayable shown now so that commandAction can put it back.
        canvas = lcd.getCurrent();
        lcd.setCurrent(textBox);
    }

    /** The TextBox's OK keeps the text, Cancel drops it; both go back to this screen. */
    public final void commandAction(javax.microedition.lcdui.Command c, javax.microedition.lcdui.Displayable d)
    {
        if (c == okCommand)
        {
            // Only OK writes the text and relabels the button. Cancel leaves values as they were.
            values[editing] = textBox.getString();
            fieldButtons[editing].setText(LABELS[editing] + ": " + values[editing]);
        }
        // Both commands restore the saved displayable before showing this screen again.
        javax.microedition.lcdui.Display.getDisplay(midlet).setCurrent(canvas);
        show();
    }

    /** Reads the file, posts it with the three fields and shows the answer; runs on its own thread. */
    private void send()
    {
        String answer;
        NDTVMidlet.startLoader();
        try
        {
            // Any exception in this block, whether from reading or posting, ends as the "Cannot
            // read" status with the file URL.
            byte[] file = readFile(values[3]);
            Hashtable params = new Hashtable();
            for (int i = 0; i < KEYS.length; i++)
                params.put(KEYS[i], values[i].trim());
            String fileName = values[3].substring(values[3].lastIndexOf('/') + 1);
            byte[] reply = new MultipartPost(Config.iwitnessUrl, params, "file", fileName, mimeType(fileName), file).send();
            // A null reply is shown as a failure. Otherwise the reply bytes are decoded with the
            // platform's default charset.
            answer = reply == null ? "Upload failed" : new String(reply);
        }
        catch (Exception e)
        {
            answer = "Cannot read " + values[3];
        }
        try
        {
            // Errors while dismissing the loader are ignored, so the status is still updated.
            NDTVMidlet.display.dismiss();
        } catch (Exception e) {}
        setStatus(answer);
    }

    private static byte[] readFile(String url) throws Exception
    {
        // Opens the URL for reading through the Generic Connection Framework and copies the stream
        // in 1024-byte chunks until read returns -1.
        InputConnection con = (InputConnection) Connector.open(url, Connector.READ);
        InputStream in = con.openInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        in.close();
        con.close();
        return out.toByteArray();
    }

    private static String mimeType(String fileName)
    {
        // Matching uses the lower-cased name, so PHOTO.JPG maps to image/jpeg. Any other extension
        // falls back to application/octet-stream.
        String name = fileName.toLowerCase();
        if (name.endsWith(".jpg") || name.endsWith(".jpeg"))
            return "image/jpeg";
        if (name.endsWith(".png"))
            return "image/png";
        if (name.endsWith(".3gp"))
            return "video/3gpp";
        if (name.endsWith(".mp4"))
            return "video/mp4";
        return "application/octet-stream";
    }

    private void setStatus(String text)
    {
        // Repaints after every change, because send calls this from its own thread.
        statusLabel.setText(text);
        repaint();
    }
}
