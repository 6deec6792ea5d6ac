/*
 * Builds widget trees from XML layout resources. loadLayout sizes the scene from the root element,
 * turns each child element into a widget through parseWidget, adds it, and then lays the scene
 * out; loadWidget does the same for a resource holding one widget. parseWidget chooses a widget
 * class from the element name, applies that type's own attributes, recurses into children for
 * dialogs and panels, and then applies the attributes shared by every type: size, position, text,
 * visibility, alignment and enabled state. Absent attributes fall back to defaults through the
 * small get*Attribute helpers, and parse failures are swallowed, giving null or a partly filled
 * scene.
 */
package com.ralledor.root.ui.widget;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.ralledor.root.GameApp;

public class WidgetLoader {
	
	/**
	 * Element.getAttribute returns an empty string for an absent attribute, which each helper maps
	 * to its default; a present but malformed number throws NumberFormatException.
	 */
	private static float getFloatAttribute(Element e, String name, float default_value) {
		String attr = e.getAttribute(name);
		return (attr.compareTo("") != 0 ? Float.parseFloat(attr) : default_value);
	}
	
	private static int getIntAttribute(Element e, String name, int default_value) {
		String attr = e.getAttribute(name);
		return (attr.compareTo("") != 0 ? Integer.parseInt(attr) : default_value);
	}
	
	// Accepts either an absolute value or a percentage of max_value ("50%").
	private static int getScaledIntAttribute(Element e, String name, int default_value, int max_value) {
		String attr = e.getAttribute(name);
		Pattern	pattern = Pattern.compile("([0-9]+)%");
		Matcher m = pattern.matcher(attr);
		// find() looks anywhere in the text, and the percentage of max_value is truncated: "50%"
		// with max_value 480 gives 240. Text without a percent sign is read as a plain integer.
		if (m.find()) {
			float ratio = Float.parseFloat(m.group(1));
			return (int)(ratio / 100 * max_value);
		}
		else {
			return (attr.compareTo("") != 0 ? Integer.parseInt(attr) : default_value);
		}
	}
	
	/**
	 * Parses a layout resource whose root element is one widget and adds the result to the scene.
	 * Returns null when parsing throws or parseWidget returns null, and then nothing is added.
	 */
	public static TowerButton loadWidget(Scene scene, ParentFrame parent,
			int layout_id) {
		TowerButton b = null;
		try {
			DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc;
			// try-with-resources closes the stream even when parsing throws.
			try (InputStream xml_is = GameApp.openXml(layout_id)) {
				doc = db.parse(xml_is);
			}
			Element e = doc.getDocumentElement();
			b = parseWidget(e, scene, parent);
			if (b != null) {
				scene.addWidget(b);
			}
		} catch (Exception ex) {
			b = null;
		}
		return b;
	}
	
	/**
	 * Returns null for an unknown element name, for debug="true" or for a failed import; callers
	 * then skip the element.
	 */
	public static TowerButton parseWidget(Element e, Scene scene, ParentFrame parent) {
		TowerButton me = null;
		String id = getStringAttribute(e, "id", "_NO_ID_");
		String node_name = e.getNodeName();
		// The assert only fires when assertions are enabled; otherwise an element without an id
		// keeps the id _NO_ID_.
		assert(id.compareTo("_NO_ID_") != 0);
		
		boolean debug = getBooleanAttribute(e, "debug", false);
		// An element marked debug is left out entirely, its children included.
		if (debug) {
			return null;
		}
		
		float scale = TowerButton.getScale();
		float scale_x = TowerButton.getScaleX();
		float scale_y = TowerButton.getScaleY();
		
		// For import, the id names another layout resource; its root is parsed with the scene as
		// parent and the imported widget's id replaces this one. The shared attribute block
		// further down then runs on the imported widget with the import element's own attributes.
		// Any failure leaves me null, so nothing is added.
		if (node_name.compareTo("import") == 0) {
			me = null;
			try {
				DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				Document doc;
				try (InputStream xml_is = GameApp.openXml(GameApp.getLayoutId(id))) {
					doc = db.parse(xml_is);
				}
				Element imported = doc.getDocumentElement();
				me = parseWidget(imported, scene, scene);
				id = me.id;
			} catch (Exception ex) {}
		}
		else if (node_name.compareTo("button") == 0) {
			// State image slots 0, 1 and 2 take pressed, unpressed and disabled images, with
			// default image names when the attributes are absent.
			Button button = new Button();
			button.setStateImage(0,
					GameApp.getImageId(getStringAttribute(e, "pressed_image", "pressed_button")));
			button.setStateImage(1,
					GameApp.getImageId(getStringAttribute(e, "unpressed_image", "unpressed_button"))); 
			button.setStateImage(2,
					GameApp.getImageId(getStringAttribute(e, "disabled_image", "disabled_button")));
			button.setSoundEffect(getBooleanAttribute(e, "sound_effect", false));
			me = button;
		}
		else if (node_name.equals("price_button")) {
			PriceButton button = new PriceButton();
			button.setStateImage(0,
					GameApp.getImageId(getStringAttribute(e, "pressed_image", "pressed_button")));
			button.setStateImage(1,
					GameApp.getImageId(getStringAttribute(e, "unpressed_image", "unpressed_button"))); 
			button.setStateImage(2,
					GameApp.getImageId(getStringAttribute(e, "disabled_image", "disabled_button")));
			button.setSoundEffect(getBooleanAttribute(e, "sound_effect", false));
			me = button;
		}
		else if (node_name.equals("tower_button")) {
			TowerButton2 button = new TowerButton2();
			button.setStateImage(0,
					GameApp.getImageId(getStringAttribute(e, "pressed_image", "pressed_button")));
			button.setStateImage(1,
					GameApp.getImageId(getStringAttribute(e, "unpressed_image", "unpressed_button"))); 
			button.setStateImage(2,
					GameApp.getImageId(getStringAttribute(e, "disabled_image", "disabled_button")));
			// Sound defaults to true here, unlike every other button kind.
			button.setSoundEffect(getBooleanAttribute(e, "sound_effect", true));
			me = button;
		}
		else if (node_name.compareTo("mapbutton") == 0) {
			// Map buttons have no default image names. The lock, complete and battle icons go into
			// MapButton's disabled, pressed and unpressed StateImages with an unscaled size of 30
			// by 30 unless given.
			MapButton button = new MapButton();
			button.setStateImage(0,
					GameApp.getImageId(getStringAttribute(e, "pressed_image", "")));
			button.setStateImage(1,
					GameApp.getImageId(getStringAttribute(e, "unpressed_image", ""))); 
			button.setStateImage(2,
					GameApp.getImageId(getStringAttribute(e, "disabled_image", "")));
			button.setSoundEffect(getBooleanAttribute(e, "sound_effect", false));
			
			int icon_width = getIntAttribute(e, "icon_width", 30);
			int icon_height = getIntAttribute(e, "icon_height", 30);
			
			// The string "null" marks an absent attribute here, so an icon is set only when its
			// attribute is present.
			String icon_string = getStringAttribute(e, "lock_icon_image", "null");
			if (!icon_string.equals("null")) {
				button.setStateImage(MapButton.STATE_DISABLED, GameApp.getImageId(icon_string),
						icon_width, icon_height);
			}

			icon_string = getStringAttribute(e, "complete_icon_image", "null");
			if (!icon_string.equals("null")) {
				button.setStateImage(MapButton.STATE_PRESSED, GameApp.getImageId(icon_string),
						icon_width, icon_height);
			}
			
			icon_string = getStringAttribute(e, "battle_icon_image", "null");
			if (!icon_string.equals("null")) {
				button.setStateImage(MapButton.STATE_UNPRESSED, GameApp.getImageId(icon_string),
						icon_width, icon_height);
			}
			
			me = button;
		}
		else if (node_name.compareTo("push_button") == 0) {
			PushButton button = new PushButton();
			button.setStateImage(0,
					GameApp.getImageId(getStringAttribute(e, "pressed_image", "pressed_button")));
			button.setStateImage(1,
					GameApp.getImageId(getStringAttribute(e, "unpressed_image", "unpressed_button"))); 
			button.setStateImage(2,
					GameApp.getImageId(getStringAttribute(e, "disabled_image", "disabled_button")));
			button.setSoundEffect(getBooleanAttribute(e, "sound_effect", false));
			me = button;
		}
		else if (node_name.compareTo("html_text") == 0) {
			me = new HtmlText();
		}
		else if (node_name.equals("static_text")) {
			me = new StaticText();
		}
		else if (node_name.equals("image_text")) {
			ImageText text = new ImageText();
			text.setImage(GameApp.getImageId(getStringAttribute(e, "image", "icon_gold")));
			me = text;
		}
		else if (node_name.compareTo("dialog") == 0) {
			Dialog dialog = new Dialog();
			dialog.setBackground(GameApp.getImageId(getStringAttribute(e, "background_image", "dialog_background_image")));
			dialog.setModal(getBooleanAttribute(e, "modal", false));
			dialog.setMovable(getBooleanAttribute(e, "movability", true));
			
			// Only element nodes are parsed, skipping whitespace text and comments. Children share
			// the scene and the caller's parent; each gets that parent and is then added to the
			// dialog.
			NodeList kids = e.getChildNodes();
			for (int i = 0; i < kids.getLength(); i++) {
				Node n = kids.item(i);
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					TowerButton r = parseWidget((Element)n, scene, parent);
					if (r != null) {
						r.setParent(parent);
						dialog.addChild(r);
					}
				}
			}
			me = dialog;
		}
		else if (node_name.equals("tower_panel")) {
			me = new TowerPanel();
		}
		else if (node_name.equals("food_wave_bar")) {
			me = new FoodWaveBar();
		}
		else if (node_name.equals("panel")) {
			Panel panel = new Panel();
			String bg_image = getStringAttribute(e, "background_image", "");
			if (bg_image.equals("")) {
				// An empty background_image is passed on as resource 0.
				panel.setBackground(0);
			}
			else {
				panel.setBackground(GameApp.getImageId(bg_image));
			}
			NodeList kids = e.getChildNodes();
			for (int i = 0; i < kids.getLength(); i++) {
				Node n = kids.item(i);
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					TowerButton r = parseWidget((Element)n, scene, parent);
					if (r != null) {
						r.setParent(parent);
						panel.addChild(r);
					}
				}
			}
			me = panel;
		}
		else if (node_name.equals("button_grid_panel")) {
			ButtonGridPanel panel = new ButtonGridPanel();
			String bg_image = getStringAttribute(e, "background_image", "");
			if (bg_image.equals("")) {
				panel.setBackground(0);
			}
			else {
				panel.setBackground(GameApp.getImageId(bg_image));
			}
			
			// Grid attributes are read as raw integers and, unlike the shared width and height,
			// are not scaled here.
			panel.rowNum = getIntAttribute(e, "row_num", 0);
			panel.colNum = getIntAttribute(e, "col_num", 0);
			panel.borderX = getIntAttribute(e, "border_x", 0);
			panel.borderY = getIntAttribute(e, "border_y", 0);
			panel.buttonWidth = getIntAttribute(e, "button_width", 0);
			panel.buttonHeight = getIntAttribute(e, "button_height", 0);
			// Row and column alignment default to top and left.
			panel.rowAlignment = ButtonGridPanel.parseRowAlignment(getStringAttribute(e, "row_alignment", "top"));
			panel.colAlignment = ButtonGridPanel.parseColAlignment(getStringAttribute(e, "col_alignment", "left"));
			
			NodeList kids = e.getChildNodes();
			for (int i = 0; i < kids.getLength(); i++) {
				Node n = kids.item(i);
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					TowerButton r = parseWidget((Element)n, scene, parent);
					if (r != null) {
						r.setParent(parent);
						panel.addChild(r);
					}
				}
			}
			me = panel;
		}
		else if (node_name.equals("text_box")){
			me = new TextBox();
		}
		else if (node_name.equals("image")) {
			ImageView image = new ImageView();
			String src = getStringAttribute(e, "src", "");
			// An image with no src is created without a picture.
			if (src.length() > 0) image.setImage(GameApp.getImageId(src));
			me = image;
		}
		else if (node_name.equals("progress_bar")){
			ProgressBar bar = new ProgressBar();
			String back_image = getStringAttribute(e, "back_image", "");
			String bar_image = getStringAttribute(e, "bar_image", "");
			if (back_image.length() > 0) bar.setBackImage(GameApp.getImageId(back_image));
			if (bar_image.length() > 0) bar.setBarImage(GameApp.getImageId(bar_image));
			// The bar's bound defaults to 0, and its position is printed unless print_pos is
			// false.
			bar.setBound(getIntAttribute(e, "bound", 0));
			bar.printPos = getBooleanAttribute(e, "print_pos", true);
			me = bar;
		}
		
		if (me != null) {
			// Width and height are absolute or a percentage of the scene rect's right and bottom
			// edges; when absent they stay -1111 and are still multiplied by the scale below, so
			// with scale 2 they become -2222.
			int width = getScaledIntAttribute(e, "width", -1111, scene.getRect().right);
			int height = getScaledIntAttribute(e, "height", -1111, scene.getRect().bottom);
			
			// direct_ratio true scales both axes by the uniform scale, false uses separate x and y
			// scales; x and y themselves are passed unscaled.
			boolean direct_ratio = getBooleanAttribute(e, "direct_ratio", true);
			boolean eventable = getBooleanAttribute(e, "eventable", true);
			me.setId(id);
			me.setEventable(eventable);
			if (direct_ratio) {
				me.setBounds(
						getIntAttribute(e, "x", -1111),
						getIntAttribute(e, "y", -1111),
						(int)(width * scale),
						(int)(height * scale));
			}
			else {
				me.setBounds(
						getIntAttribute(e, "x", -1111),
						getIntAttribute(e, "y", -1111),
						(int)(width * scale_x),
						(int)(height * scale_y));
			}
			me.setParent(parent);
			
			// The color is expected as 0x followed by hex digits; the first two characters are
			// dropped, the rest parsed as a long and narrowed to int, so "0xffc9c9c9" becomes the
			// ARGB value 0xffc9c9c9, a negative int.
			String color = getStringAttribute(e, "text_color", "0xffc9c9c9");
			me.setText(getStringAttribute(e, "text", ""));
			me.setTextAntialias(getBooleanAttribute(e, "text_antialias", true));
			me.setTextColor((int)Long.parseLong(color.substring(2), 16));
			me.setTextSize(getFloatAttribute(e, "text_size", 15) * scale);
			me.setTextUnderline(getBooleanAttribute(e, "text_underline", false));
			// A text_id looks the text up through GameApp and replaces any literal text.
			String text_id = getStringAttribute(e, "text_id", "");
			if (text_id.length() > 0) {
				me.setText(GameApp.getText(text_id));
			}
			
			// Widgets whose getType() is 41 start hidden unless visibility says otherwise; every
			// other type starts visible.
			me.setVisible(getBooleanAttribute(e, "visibility", me.getType() != 41));
			
			if (getBooleanAttribute(e, "resizing", false)) {
				me.resize();
			}
			
			// Alignment is only touched when the attribute is present; the anchor is cleared
			// first, then either a preset code or a side with an anchor id is stored, followed by
			// margins and moves.
			String alignment = getStringAttribute(e, "alignment", "");
			if (alignment.compareTo("") != 0) {
				LayoutParams lp = me.getLayoutParams();
				lp.anchorWidget = null;
				lp.anchorId = null;
				if (alignment.equals("center_top")) {
					lp.alignment = 16;
				}
				else if (alignment.equals("center_middle")) {
					lp.alignment = 32;
				}
				else if (alignment.equals("center_bottom")) {
					lp.alignment = 64;
				}
				else if (alignment.equals("left_top")) {
					lp.alignment = 128;
				}
				else if (alignment.equals("left_middle")) {
					lp.alignment = 256;
				}
				else if (alignment.equals("left_bottom")) {
					lp.alignment = 512;
				}
				else if (alignment.equals("right_top")) {
					lp.alignment = 1024;
				}
				else if (alignment.equals("right_middle")) {
					lp.alignment = 4096;
				}
				else if (alignment.equals("right_bottom")) {
					lp.alignment = 2048;
				}
				else {
					// Relative placement against another widget: "<side>:<widget id>"
					Pattern p = Pattern.compile("(left|top|right|bottom):(\\w+)");
					// Example: "left:ok_button" gives alignment 1 and anchorId ok_button;
					// anchorWidget stays null. With assertions off, an unmatched string keeps the
					// previous alignment code.
					Matcher m = p.matcher(alignment);
					if (m.find()) {
						String s = m.group(1);
						if (s.compareTo("left") == 0) {
							lp.alignment = 1;
						}
						else if (s.compareTo("top") == 0) {
							lp.alignment = 4;
						}
						else if (s.compareTo("right") == 0) {
							lp.alignment = 2;
						}
						else if (s.compareTo("bottom") == 0) {
							lp.alignment = 8;
						}
						lp.anchorWidget = null;
						lp.anchorId = m.group(2);
					}
					else {
						assert(false);
					}
				}
				// Margins and moves are scaled like the size; when direct_ratio is false,
				// horizontal ones use scale_x and vertical ones scale_y. They are read only when
				// alignment is present.
				if (direct_ratio) {
					lp.leftMargin = (int)(scale * getIntAttribute(e, "left_margin", 0));
					lp.topMargin = (int)(scale * getIntAttribute(e, "top_margin", 0));
					lp.rightMargin = (int)(scale * getIntAttribute(e, "right_margin", 0));
					lp.bottomMargin = (int)(scale * getIntAttribute(e, "bottom_margin", 0));
					lp.moveX = (int)(scale * getIntAttribute(e, "move_x", 0));
					lp.moveY = (int)(scale * getIntAttribute(e, "move_y", 0));
				}
				else {
					lp.leftMargin = (int)(scale_x * getIntAttribute(e, "left_margin", 0));
					lp.topMargin = (int)(scale_y * getIntAttribute(e, "top_margin", 0));
					lp.rightMargin = (int)(scale_x * getIntAttribute(e, "right_margin", 0));
					lp.bottomMargin = (int)(scale_y * getIntAttribute(e, "bottom_margin", 0));
					lp.moveX = (int)(scale_x * getIntAttribute(e, "move_x", 0));
					lp.moveY = (int)(scale_y * getIntAttribute(e, "move_y", 0));
				}
			}
			
			// Runs after setBounds, so center sees the size set above. Buttons take enable,
			// default true; types 41 and 71 are treated as Dialog and centered.
			if (TowerButton.isButton(me)) {
				((Button)me).setEnabled(getBooleanAttribute(e, "enable", true));
			}
			else if (me.getType() == 41 || me.getType() == 71) {
				((Dialog)me).center();
			}
		}
		return me;
	}
	
	/**
	 * Only the exact strings true and false are accepted; any other non-empty value trips the
	 * assert when enabled and otherwise keeps the default.
	 */
	private static boolean getBooleanAttribute(Element e, String name, boolean default_value) {
		String attr = e.getAttribute(name);
		boolean value = default_value;
		if (attr.compareTo("") != 0) {
			if (attr.compareTo("true") == 0) {
				value = true;
			}
			else if (attr.compareTo("false") == 0) {
				value = false;
			}
			else {
				assert(false);
			}
		}
		return value;
	}
	
	/**
	 * An empty attribute cannot be told apart from an absent one, so an explicit empty value
	 * always yields the default.
	 */
	private static String getStringAttribute(Element e, String name, final String default_value) {
		String value = default_value;
		String attr = e.getAttribute(name);
		if (attr.compareTo("") != 0) {
			value = attr;
		}
		return value;
	}
	
	/**
	 * Errors anywhere are swallowed: widgets added before the failure stay in the scene, and
	 * layout and show are skipped.
	 */
	public static void loadLayout(
			Scene scene,
			int layout_id,
			boolean set_visible) {
		try {
			DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc;
			try (InputStream xml_is = GameApp.openXml(layout_id)) {
				doc = db.parse(xml_is);
			}
			Element e = doc.getDocumentElement();
			assert(e.getNodeName().equals("layout"));
			
			// Size defaults to 480 by 800; the words _SCREEN_WIDTH_ and _SCREEN_HEIGHT_ stand for
			// the current screen size from GameApp.
			final String dw = getStringAttribute(e, "width", "480");
			final String dh = getStringAttribute(e, "height", "800");
			String ws = (dw.equals("_SCREEN_WIDTH_") ? GameApp.screenWidth + "" : dw);
			String hs = (dh.equals("_SCREEN_HEIGHT_") ? GameApp.screenHeight + "" : dh);
			scene.setSize(Integer.parseInt(ws), Integer.parseInt(hs));
			String bg = getStringAttribute(e, "bg_image", "");
			if (!bg.equals("")) {
				scene.setBackground(GameApp.getImageId(bg));
			}
			
			NodeList kids = e.getChildNodes();
			for (int i = 0; i < kids.getLength(); i++) {
				Node n = kids.item(i);
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					// Top-level widgets get the scene itself as parent.
					TowerButton r = parseWidget((Element)n, scene, scene);
					if (r != null) {
						scene.addWidget(r);
					}
				}
			}
			
			// Layout runs once, after every child is added; show runs only when set_visible is
			// true.
			scene.layout();
			if (set_visible) {
				scene.show();
			}
		}
		catch (Exception ex) {}
	}
	
}
