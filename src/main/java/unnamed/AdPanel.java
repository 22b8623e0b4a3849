package unnamed;

/**
 * FormPanel under another name: the ad banner, or a home tile with a label and an icon.
 */
public class AdPanel extends FormPanel {

    public AdPanel() {
    }

    public AdPanel(String label, String iconName) {
        super(label, iconName);
    }
}
