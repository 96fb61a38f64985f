/*
 * Swing panel that shows a rotor's 7 by 5 derivative matrix as a table of labels, and collects
 * fuselage incidence, hub position, gross mass and moments of inertia from text fields. setValues
 * takes the matrix from a Rotor and calls writeDerivatives, which fills every value label. Two
 * radio buttons choose between raw entries and entries divided by the mass or inertia typed into
 * the fields. RadioListener and unitsUpdate each set the unit labels for the current mode and then
 * call writeDerivatives again. Nothing is drawn until setValues has stored a matrix, and the
 * normalized view rereads the fields only on those redraws, not while the user types.
 */
package gui.Rotor;

import gui.Utils.EntryReal;
import gui.Utils.UnitDependant;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import main.rotor.Rotor;
import main.utils.Units;
import main.utils.Units.UnitsList;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

/**
 * Implements UnitDependant through unitsUpdate, which relabels units, reformats the entry fields
 * through EntryReal and redraws the table.
 */
public class RotorDerivativesWRTFuselageGUI extends JPanel implements UnitDependant {

	/**
	 * Inner grid holding the derivative table, kept apart from the entry rows so it can have its
	 * own column gaps and be added as one spanning cell.
	 */
	JPanel derivativesPanel;
		
	/**
	 * Entry fields all start as "0.0" and are read through EntryReal.read with a unit kind. m,
	 * Ixx, Iyy, Izz and IR also serve as divisors in normalized mode, so a zero there passes plus
	 * or minus Infinity, or NaN, to the table.
	 */
	JTextField alphaF;
	JTextField XH;
	JTextField YH;
	JTextField ZH;
	JTextField m;
	JTextField Ixx;
	JTextField Iyy;
	JTextField Izz;
	JTextField IR;
	
	/**
	 * Unit labels beside the entry fields, kept as fields so unitsUpdate can hand them to
	 * EntryReal.unitUpdate; XYZUnit and moiUnit are each shared by three fields.
	 */
	JLabel alphaFUnit;
	JLabel XYZUnit;
	JLabel mUnit;
	JLabel moiUnit;
	JLabel IRUnit;

	/**
	 * Value labels are named row letter then column state. Rows X, Y, Z, L, M, N, Q map to
	 * derivatives[0] to derivatives[6]; columns u, w, q, p, W (the Ω column) map to second indices
	 * 0 to 4, e.g. Lq shows derivatives[3][2].
	 */
	private final JLabel Xu;
	private final JLabel Xw;
	private final JLabel Xq;
	private final JLabel Xp;
	private final JLabel XW;
	
	private final JLabel Yu;
	private final JLabel Yw;
	private final JLabel Yq;
	private final JLabel Yp;
	private final JLabel YW;
	
	private final JLabel Zu;
	private final JLabel Zw;
	private final JLabel Zq;
	private final JLabel Zp;
	private final JLabel ZW;
		
	private final JLabel Lu;
	private final JLabel Lw;
	private final JLabel Lq;
	private final JLabel Lp;
	private final JLabel LW;
	
	private final JLabel Mu;
	private final JLabel Mw;
	private final JLabel Mq;
	private final JLabel Mp;
	private final JLabel MW;
	
	private final JLabel Nu;
	private final JLabel Nw;
	private final JLabel Nq;
	private final JLabel Np;
	private final JLabel NW;
		
	private final JLabel Qu;
	private final JLabel Qw;
	private final JLabel Qq;
	private final JLabel Qp;
	private final JLabel QW;
	
	/**
	 * Column header units. qUnit and pUnit change with the mode, while uUnit, wUnit and WUnit stay
	 * the same in both modes.
	 */
	private final JLabel uUnit;
	private final JLabel wUnit;
	private final JLabel qUnit;
	private final JLabel pUnit;
	private final JLabel WUnit;
	
	/**
	 * Row units shown at the right of each table row; force or moment in raw mode,
	 * acceleration-type units in normalized mode.
	 */
	private final JLabel XUnit;
	private final JLabel YUnit;
	private final JLabel ZUnit;
	private final JLabel LUnit;
	private final JLabel MUnit;
	private final JLabel NUnit;
	private final JLabel QUnit;

	/**
	 * Joined in one ButtonGroup so exactly one is selected; writeDerivatives and unitsUpdate test
	 * these to decide the mode.
	 */
	private final JRadioButton normalizedButton;
	private final JRadioButton nonNormalizedButton;
		
	/**
	 * Null until setValues runs. Read as 7 rows by 5 columns, so a smaller array from the rotor
	 * would throw ArrayIndexOutOfBoundsException in writeDerivatives.
	 */
	private double[][] derivatives;
	
	/**
	 * One shared instance listens to both radio buttons, so a single handler keeps the labels and
	 * values of both modes consistent.
	 */
	class RadioListener implements ActionListener {

	    @Override
	    public void actionPerformed(ActionEvent e) {
	    	// Relabels the unit column to match the chosen mode, then redraws the values. The text
	    	// compared here must stay equal to the action command given to normalizedButton in the
	    	// constructor, or the normalized branch is never taken. Every other command falls into
	    	// the non-normalized branch.
	    	if(e.getActionCommand().equals("Normalized")) {
	    		// Normalized mode: force rows become acceleration, moment rows angular
	    		// acceleration in radians, the torque row rpmAcceleration, and the q and p columns
	    		// switch to radian angular velocity to match the units writeDerivatives passes.
	    		XUnit.setText(Units.getLabel(UnitsList.acceleration));
	    		YUnit.setText(Units.getLabel(UnitsList.acceleration));
	    		ZUnit.setText(Units.getLabel(UnitsList.acceleration));
	    		LUnit.setText(Units.getLabel(UnitsList.radianAngularAcceleration));
	    		MUnit.setText(Units.getLabel(UnitsList.radianAngularAcceleration));
	    		NUnit.setText(Units.getLabel(UnitsList.radianAngularAcceleration));
	    		QUnit.setText(Units.getLabel(UnitsList.rpmAcceleration));
	    		qUnit.setText(Units.getLabel(UnitsList.radianAngularVelocity));
	    		pUnit.setText(Units.getLabel(UnitsList.radianAngularVelocity));
	    	}
	    	else {
	    		// Raw mode: the torque row Q uses the same moment unit as L, M and N.
	    		XUnit.setText(Units.getLabel(UnitsList.force));
	    		YUnit.setText(Units.getLabel(UnitsList.force));
	    		ZUnit.setText(Units.getLabel(UnitsList.force));
	    		LUnit.setText(Units.getLabel(UnitsList.moment));
	    		MUnit.setText(Units.getLabel(UnitsList.moment));
	    		NUnit.setText(Units.getLabel(UnitsList.moment));
	    		QUnit.setText(Units.getLabel(UnitsList.moment));
	    		qUnit.setText(Units.getLabel(UnitsList.angularVelocity));
	    		pUnit.setText(Units.getLabel(UnitsList.angularVelocity));
	    	}
	    	// Runs after relabelling. Swing has already changed the button selection when the
	    	// action fires, so writeDerivatives sees the new mode and picks the matching branch.
	    	writeDerivatives();
	    }
	}

	/**
	 * Builds the entry rows on this panel's MigLayout, then the derivative table on
	 * derivativesPanel, then adds the table as one wide cell. Every label and field is created
	 * here once and only its text changes later.
	 */
	public RotorDerivativesWRTFuselageGUI() {

		setLayout(new MigLayout("insets 0 0 0 0"));
		// hidemode 3 lets hidden components take no space; the column spec puts a 30 px gap after
		// the first column and 15 px between the next ones.
		derivativesPanel = new JPanel(new MigLayout("hidemode 3, insets 0 0 0 0", "[]30[]15[]15[]15[]"));

		// panelFont is set on this panel only; the bold 16 pt font is applied to each value label
		// below.
		Font panelFont = new Font("Courier", Font.PLAIN, 12);
		this.setFont(panelFont);
		Font font = new Font("Courier", Font.BOLD, 16);

		normalizedButton = new JRadioButton("Normalized values");
		// This command string is what RadioListener compares against; the display text can change
		// freely but this must not.
		normalizedButton.setActionCommand("Normalized");

		nonNormalizedButton = new JRadioButton("Non-normalized values");
		nonNormalizedButton.setActionCommand("Non-normalized");
		// Starts in raw mode, which matches the force and moment units the row labels get at
		// construction.
		nonNormalizedButton.setSelected(true);

		add(normalizedButton, "wrap");
		// "wrap 15px" ends the row and leaves a 15 px gap before the entry rows.
		add(nonNormalizedButton, "wrap 15px");

		// Group the radio buttons.
		ButtonGroup group = new ButtonGroup();
		group.add(normalizedButton);
		group.add(nonNormalizedButton);

		//Register a listener for the radio buttons.
		RadioListener myListener = new RadioListener();
		// Both buttons fire the same listener; each click on either one relabels and redraws, even
		// if it was already selected.
		normalizedButton.addActionListener(myListener);
		nonNormalizedButton.addActionListener(myListener);

		// Fuselage incidence
		add(new JLabel("Fuselage incidence"));
		// Each entry row is a description, a symbol label, an 80 px wide field and a unit label,
		// with "wrap" ending the row.
		add(new JLabel(" \u03b1F"));alphaF = new JTextField("0.0"); add(alphaF, "w 80");
		alphaFUnit = new JLabel(Units.getLabel(UnitsList.angle)); add(alphaFUnit, "wrap");
		
		// Hub position
		add(new JLabel("Hub position"));
		add(new JLabel(" X"));XH = new JTextField("0.0");add(XH, "w 80");
		add(new JLabel(" Y"));YH = new JTextField("0.0");add(YH, "w 80");
		// The Z symbol label alone gets a 40 px width.
		add(new JLabel(" Z"), "w 40");ZH = new JTextField("0.0");add(ZH, "w 80");
		// One unit label serves all three hub coordinates, since they share the length1 unit kind.
		XYZUnit = new JLabel(Units.getLabel(UnitsList.length1));add(XYZUnit, "wrap 15px");

		// Mass
		add(new JLabel("Gross mass"));
		add(new JLabel(" m"));m = new JTextField("0.0");add(m, "w 80");
		mUnit = new JLabel(Units.getLabel(UnitsList.mass));add(mUnit, "wrap");
		
		//Rotor MOI
		add(new JLabel("Rotor moment of inertia"));
		// IR gets its own unit label even though it uses the same unit kind as the fuselage
		// inertias.
		add(new JLabel(" IR"));IR = new JTextField("0.0");add(IR, "w 80");
		IRUnit = new JLabel(Units.getLabel(UnitsList.momentOfInertia));add(IRUnit, "wrap");
		
		// Moment of inertia
		add(new JLabel("Fuselage moment of inertia"));
		add(new JLabel(" Ixx"));Ixx = new JTextField("0.0");add(Ixx, "w 80");
		add(new JLabel(" Iyy"));Iyy = new JTextField("0.0");add(Iyy, "w 80");
		add(new JLabel(" Izz"));Izz = new JTextField("0.0");add(Izz, "w 80");
		moiUnit = new JLabel(Units.getLabel(UnitsList.momentOfInertia));add(moiUnit, "wrap 15px");

		// Table
		uUnit = new JLabel(Units.getLabel(UnitsList.velocity2));
		derivativesPanel.add(uUnit, "skip 2, alignx center");
		wUnit = new JLabel(Units.getLabel(UnitsList.velocity2));
		derivativesPanel.add(wUnit, "alignx center");
		qUnit = new JLabel(Units.getLabel(UnitsList.angularVelocity));
		derivativesPanel.add(qUnit, "alignx center");
		pUnit = new JLabel(Units.getLabel(UnitsList.angularVelocity));
		derivativesPanel.add(pUnit, "alignx center");
		WUnit = new JLabel(Units.getLabel(UnitsList.rpm));
		derivativesPanel.add(WUnit, "alignx center, wrap");
		
		// Second header row names the states in the same order as the derivatives second index:
		// u', w', q, p', Ω.
		derivativesPanel.add(new JLabel("u\'"), "skip 2, alignx center");
		derivativesPanel.add(new JLabel("w\'"), "alignx center");
		derivativesPanel.add(new JLabel("q"), "alignx center");
		derivativesPanel.add(new JLabel("p\'"), "alignx center");
		derivativesPanel.add(new JLabel("\u03a9"), "alignx center, wrap");

		// Each table row starts with "newline" and holds a description, a symbol, five
		// right-aligned values in column order and a unit label. Values read "0.00" until
		// writeDerivatives runs.
		derivativesPanel.add(new JLabel("Roll axis force"), "newline");
		derivativesPanel.add(new JLabel(" X"));
		Xu = new JLabel("0.00");
		Xu.setFont(font);
		derivativesPanel.add(Xu, "alignx right");
		Xw = new JLabel("0.00");
		Xw.setFont(font);
		derivativesPanel.add(Xw, "alignx right");
		Xq = new JLabel("0.00");
		Xq.setFont(font);
		derivativesPanel.add(Xq, "alignx right");
		Xp = new JLabel("0.00");
		Xp.setFont(font);
		derivativesPanel.add(Xp, "alignx right");
		XW = new JLabel("0.00");
		XW.setFont(font);
		derivativesPanel.add(XW, "alignx right");
		// Initial force unit matches the raw mode selected in the constructor.
		XUnit = new JLabel(Units.getLabel(UnitsList.force));
		derivativesPanel.add(XUnit);

		derivativesPanel.add(new JLabel("Pitch axis force"), "newline");
		derivativesPanel.add(new JLabel(" Y"));
		Yu = new JLabel("0.00");
		Yu.setFont(font);
		derivativesPanel.add(Yu, "alignx right");
		Yw = new JLabel("0.00");
		Yw.setFont(font);
		derivativesPanel.add(Yw, "alignx right");
		Yq = new JLabel("0.00");
		Yq.setFont(font);
		derivativesPanel.add(Yq, "alignx right");
		Yp = new JLabel("0.00");
		Yp.setFont(font);
		derivativesPanel.add(Yp, "alignx right");
		YW = new JLabel("0.00");
		YW.setFont(font);
		derivativesPanel.add(YW, "alignx right");
		YUnit = new JLabel(Units.getLabel(UnitsList.force));
		derivativesPanel.add(YUnit);

		derivativesPanel.add(new JLabel("Yaw axis force"), "newline");
		derivativesPanel.add(new JLabel(" Z"));
		Zu = new JLabel("0.00");
		Zu.setFont(font);
		derivativesPanel.add(Zu, "alignx right");
		Zw = new JLabel("0.00");
		Zw.setFont(font);
		derivativesPanel.add(Zw, "alignx right");
		Zq = new JLabel("0.00");
		Zq.setFont(font);
		derivativesPanel.add(Zq, "alignx right");
		Zp = new JLabel("0.00");
		Zp.setFont(font);
		derivativesPanel.add(Zp, "alignx right");
		ZW = new JLabel("0.00");
		ZW.setFont(font);
		derivativesPanel.add(ZW, "alignx right");
		ZUnit = new JLabel(Units.getLabel(UnitsList.force));
		derivativesPanel.add(ZUnit);

		derivativesPanel.add(new JLabel("Roll moment"), "newline");
		derivativesPanel.add(new JLabel(" L"));
		Lu = new JLabel("0.00");
		Lu.setFont(font);
		derivativesPanel.add(Lu, "alignx right");
		Lw = new JLabel("0.00");
		Lw.setFont(font);
		derivativesPanel.add(Lw, "alignx right");
		Lq = new JLabel("0.00");
		Lq.setFont(font);
		derivativesPanel.add(Lq, "alignx right");
		Lp = new JLabel("0.00");
		Lp.setFont(font);
		derivativesPanel.add(Lp, "alignx right");
		LW = new JLabel("0.00");
		LW.setFont(font);
		derivativesPanel.add(LW, "alignx right");
		LUnit = new JLabel(Units.getLabel(UnitsList.moment));
		derivativesPanel.add(LUnit);

		derivativesPanel.add(new JLabel("Pitch moment"), "newline");
		derivativesPanel.add(new JLabel(" M"));
		Mu = new JLabel("0.00");
		Mu.setFont(font);
		derivativesPanel.add(Mu, "alignx right");
		Mw = new JLabel("0.00");
		Mw.setFont(font);
		derivativesPanel.add(Mw, "alignx right");
		Mq = new JLabel("0.00");
		Mq.setFont(font);
		derivativesPanel.add(Mq, "alignx right");
		Mp = new JLabel("0.00");
		Mp.setFont(font);
		derivativesPanel.add(Mp, "alignx right");
		MW = new JLabel("0.00");
		MW.setFont(font);
		derivativesPanel.add(MW, "alignx right");
		MUnit = new JLabel(Units.getLabel(UnitsList.moment));
		derivativesPanel.add(MUnit);

		derivativesPanel.add(new JLabel("Yaw moment"), "newline");
		derivativesPanel.add(new JLabel(" N"));
		Nu = new JLabel("0.00");
		Nu.setFont(font);
		derivativesPanel.add(Nu, "alignx right");
		Nw = new JLabel("0.00");
		Nw.setFont(font);
		derivativesPanel.add(Nw, "alignx right");
		Nq = new JLabel("0.00");
		Nq.setFont(font);
		derivativesPanel.add(Nq, "alignx right");
		Np = new JLabel("0.00");
		Np.setFont(font);
		derivativesPanel.add(Np, "alignx right");
		NW = new JLabel("0.00");
		NW.setFont(font);
		derivativesPanel.add(NW, "alignx right");
		NUnit = new JLabel(Units.getLabel(UnitsList.moment));
		derivativesPanel.add(NUnit);

		derivativesPanel.add(new JLabel("Rotor torque"), "newline");
		derivativesPanel.add(new JLabel(" Q"));
		Qu = new JLabel("0.00");
		Qu.setFont(font);
		derivativesPanel.add(Qu, "alignx right");
		Qw = new JLabel("0.00");
		Qw.setFont(font);
		derivativesPanel.add(Qw, "alignx right");
		Qq = new JLabel("0.00");
		Qq.setFont(font);
		derivativesPanel.add(Qq, "alignx right");
		Qp = new JLabel("0.00");
		Qp.setFont(font);
		derivativesPanel.add(Qp, "alignx right");
		QW = new JLabel("0.00");
		QW.setFont(font);
		derivativesPanel.add(QW, "alignx right");
		// Torque row starts in the moment unit, like L, M and N.
		QUnit = new JLabel(Units.getLabel(UnitsList.moment));
		derivativesPanel.add(QUnit);

		// spanx 10 lets the table stretch across the outer layout's columns instead of squeezing
		// into the first one.
		add(derivativesPanel, "spanx 10");

	}
	
	/**
	 * Stores the matrix returned by the rotor and draws it at once. Later toggles and unit changes
	 * redraw from this stored array, so the table reflects the rotor only as of the last call.
	 */
	public void setValues(Rotor rotor) {
		
		this.derivatives = rotor.getDerivativesWRfuselage();
		writeDerivatives();
		
	}

	/**
	 * @return aircraft fuselage incidence angle
	 */
	public double getFuselageIncidence() {
		// The text is read as an angle in the current unit setting through EntryReal.
		return EntryReal.read(alphaF, Units.UnitsList.angle);
	}

	public Vector3D getHubPosition() {
		// Builds the hub position from the three fields, each read as length1; a fuselage-frame
		// origin is not applied here.
		return new Vector3D(
				EntryReal.read(XH, Units.UnitsList.length1),
				EntryReal.read(YH, Units.UnitsList.length1),
				EntryReal.read(ZH, Units.UnitsList.length1)
				);
	}

	@Override
	public void unitsUpdate() {
		// Velocity column headers are refreshed whatever the mode, since they never change with
		// it.
		uUnit.setText(Units.getLabel(UnitsList.velocity2));
		wUnit.setText(Units.getLabel(UnitsList.velocity2));
		
		// This branch mirrors RadioListener. nonNormalizedButton selected gives force and moment
		// units, otherwise acceleration and angular acceleration units. Both places must change
		// together, or the labels will depend on whether the last change came from a toggle or a
		// unit change.
		if(nonNormalizedButton.isSelected()) {
			XUnit.setText(Units.getLabel(UnitsList.force));
			YUnit.setText(Units.getLabel(UnitsList.force));
			ZUnit.setText(Units.getLabel(UnitsList.force));
			LUnit.setText(Units.getLabel(UnitsList.moment));
			MUnit.setText(Units.getLabel(UnitsList.moment));
			NUnit.setText(Units.getLabel(UnitsList.moment));
			QUnit.setText(Units.getLabel(UnitsList.moment));
			qUnit.setText(Units.getLabel(UnitsList.angularVelocity));
			pUnit.setText(Units.getLabel(UnitsList.angularVelocity));
		}
		else {
			XUnit.setText(Units.getLabel(UnitsList.acceleration));
			YUnit.setText(Units.getLabel(UnitsList.acceleration));
			ZUnit.setText(Units.getLabel(UnitsList.acceleration));
			LUnit.setText(Units.getLabel(UnitsList.radianAngularAcceleration));
			MUnit.setText(Units.getLabel(UnitsList.radianAngularAcceleration));
			NUnit.setText(Units.getLabel(UnitsList.radianAngularAcceleration));
			QUnit.setText(Units.getLabel(UnitsList.rpmAcceleration));
			qUnit.setText(Units.getLabel(UnitsList.radianAngularVelocity));
			pUnit.setText(Units.getLabel(UnitsList.radianAngularVelocity));
		}

		// Each entry is handed to EntryReal.unitUpdate with a two-decimal format and its unit
		// label; shared labels such as moiUnit and XYZUnit are passed once for each field that
		// uses them.
		EntryReal.unitUpdate(m, "%.2f", mUnit, UnitsList.mass);
		EntryReal.unitUpdate(Ixx, "%.2f", moiUnit, UnitsList.momentOfInertia);
		EntryReal.unitUpdate(Iyy, "%.2f", moiUnit, UnitsList.momentOfInertia);
		EntryReal.unitUpdate(Izz, "%.2f", moiUnit, UnitsList.momentOfInertia);
		EntryReal.unitUpdate(IR, "%.2f", IRUnit, UnitsList.momentOfInertia);
		EntryReal.unitUpdate(XH, "%.2f", XYZUnit, UnitsList.length1);
		EntryReal.unitUpdate(YH, "%.2f", XYZUnit, UnitsList.length1);
		EntryReal.unitUpdate(ZH, "%.2f", XYZUnit, UnitsList.length1);

		// Redraws last, so normalized values are divided by the mass and inertias as they stand
		// after the fields have been reformatted for the new units.
		writeDerivatives();
	}
	
	/**
	 * Draws all 35 values from the stored matrix. In normalized mode rows 0 to 2 are divided by m,
	 * rows 3, 4 and 5 by Ixx, Iyy and Izz, and row 6 by IR; for example derivatives[0][0] = -50
	 * with m = 2000 gives -0.025 for Xu.
	 */
	private void writeDerivatives() {
		
		// Before setValues the table keeps its "0.00" text, while toggles and unit changes still
		// relabel the units.
		if(derivatives != null) {
			if(normalizedButton.isSelected()) {
				// All five divisors are read fresh on every normalized redraw, so editing a field
				// shows up only at the next toggle, unit change or setValues.
				double mValue = EntryReal.read(m, UnitsList.mass);
				double IRValue = EntryReal.read(IR, UnitsList.momentOfInertia);
				double IxxValue = EntryReal.read(Ixx, UnitsList.momentOfInertia);
				double IyyValue = EntryReal.read(Iyy, UnitsList.momentOfInertia);
				double IzzValue = EntryReal.read(Izz, UnitsList.momentOfInertia);
				
				// EntryReal.set gets the label, the value, a six-width two-digit exponent format,
				// and the row unit kind over the column unit kind, so the pair must match the
				// header and row labels.
				EntryReal.set(Xu, derivatives[0][0]/mValue, "%6.2e", UnitsList.acceleration, UnitsList.velocity2);
				EntryReal.set(Yu, derivatives[1][0]/mValue, "%6.2e", UnitsList.acceleration, UnitsList.velocity2);
				EntryReal.set(Zu, derivatives[2][0]/mValue, "%6.2e", UnitsList.acceleration, UnitsList.velocity2);
				
				EntryReal.set(Lu, derivatives[3][0]/IxxValue, "%6.2e", UnitsList.radianAngularAcceleration, UnitsList.velocity2);
				EntryReal.set(Mu, derivatives[4][0]/IyyValue, "%6.2e", UnitsList.radianAngularAcceleration, UnitsList.velocity2);
				EntryReal.set(Nu, derivatives[5][0]/IzzValue, "%6.2e", UnitsList.radianAngularAcceleration, UnitsList.velocity2);				
				
				// The torque row is divided by the rotor inertia IR rather than a fuselage
				// inertia, and uses rpmAcceleration as its unit.
				EntryReal.set(Qu, derivatives[6][0]/IRValue, "%6.2e", UnitsList.rpmAcceleration, UnitsList.velocity2);
				
				EntryReal.set(Xw, derivatives[0][1]/mValue, "%6.2e", UnitsList.acceleration, UnitsList.velocity2);
				EntryReal.set(Yw, derivatives[1][1]/mValue, "%6.2e", UnitsList.acceleration, UnitsList.velocity2);
				EntryReal.set(Zw, derivatives[2][1]/mValue, "%6.2e", UnitsList.acceleration, UnitsList.velocity2);
				
				EntryReal.set(Lw, derivatives[3][1]/IxxValue, "%6.2e", UnitsList.radianAngularAcceleration, UnitsList.velocity2);
				EntryReal.set(Mw, derivatives[4][1]/IyyValue, "%6.2e", UnitsList.radianAngularAcceleration, UnitsList.velocity2);
				EntryReal.set(Nw, derivatives[5][1]/IzzValue, "%6.2e", UnitsList.radianAngularAcceleration, UnitsList.velocity2);

				EntryReal.set(Qw, derivatives[6][1]/IRValue, "%6.2e", UnitsList.rpmAcceleration, UnitsList.velocity2);

				// In normalized mode the q and p columns use radianAngularVelocity, matching qUnit
				// and pUnit as set by RadioListener and unitsUpdate in this mode.
				EntryReal.set(Xq, derivatives[0][2]/mValue, "%6.2e", UnitsList.acceleration, UnitsList.radianAngularVelocity);
				EntryReal.set(Yq, derivatives[1][2]/mValue, "%6.2e", UnitsList.acceleration, UnitsList.radianAngularVelocity);
				EntryReal.set(Zq, derivatives[2][2]/mValue, "%6.2e", UnitsList.acceleration, UnitsList.radianAngularVelocity);
				
				EntryReal.set(Lq, derivatives[3][2]/IxxValue, "%6.2e", UnitsList.radianAngularAcceleration, UnitsList.radianAngularVelocity);
				EntryReal.set(Mq, derivatives[4][2]/IyyValue, "%6.2e", UnitsList.radianAngularAcceleration, UnitsList.radianAngularVelocity);
				EntryReal.set(Nq, derivatives[5][2]/IzzValue, "%6.2e", UnitsList.radianAngularAcceleration, UnitsList.radianAngularVelocity);
				
				EntryReal.set(Qq, derivatives[6][2]/IRValue, "%6.2e", UnitsList.rpmAcceleration, UnitsList.radianAngularVelocity);
				
				EntryReal.set(Xp, derivatives[0][3]/mValue, "%6.2e", UnitsList.acceleration, UnitsList.radianAngularVelocity);
				EntryReal.set(Yp, derivatives[1][3]/mValue, "%6.2e", UnitsList.acceleration, UnitsList.radianAngularVelocity);
				EntryReal.set(Zp, derivatives[2][3]/mValue, "%6.2e", UnitsList.acceleration, UnitsList.radianAngularVelocity);
				
				EntryReal.set(Lp, derivatives[3][3]/IxxValue, "%6.2e", UnitsList.radianAngularAcceleration, UnitsList.radianAngularVelocity);
				EntryReal.set(Mp, derivatives[4][3]/IyyValue, "%6.2e", UnitsList.radianAngularAcceleration, UnitsList.radianAngularVelocity);
				EntryReal.set(Np, derivatives[5][3]/IzzValue, "%6.2e", UnitsList.radianAngularAcceleration, UnitsList.radianAngularVelocity);
				
				EntryReal.set(Qp, derivatives[6][3]/IRValue, "%6.2e", UnitsList.rpmAcceleration, UnitsList.radianAngularVelocity);

				// The Ω column uses rpm as its denominator unit in both modes, matching WUnit,
				// which never changes.
				EntryReal.set(XW, derivatives[0][4]/mValue, "%6.2e", UnitsList.acceleration, UnitsList.rpm);
				EntryReal.set(YW, derivatives[1][4]/mValue, "%6.2e", UnitsList.acceleration, UnitsList.rpm);
				EntryReal.set(ZW, derivatives[2][4]/mValue, "%6.2e", UnitsList.acceleration, UnitsList.rpm);
								
				EntryReal.set(LW, derivatives[3][4]/IxxValue, "%6.2e", UnitsList.radianAngularAcceleration, UnitsList.rpm);
				EntryReal.set(MW, derivatives[4][4]/IyyValue, "%6.2e", UnitsList.radianAngularAcceleration, UnitsList.rpm);
				EntryReal.set(NW, derivatives[5][4]/IzzValue, "%6.2e", UnitsList.radianAngularAcceleration, UnitsList.rpm);
				
				EntryReal.set(QW, derivatives[6][4]/IRValue, "%6.2e", UnitsList.rpmAcceleration, UnitsList.rpm);
			}
			else {
				// Raw mode passes the matrix entries unchanged; rows 0 to 2 are forces and rows 3
				// to 6 are moments, including the torque row.
				EntryReal.set(Xu, derivatives[0][0], "%6.2e", UnitsList.force, UnitsList.velocity2);
				EntryReal.set(Yu, derivatives[1][0], "%6.2e", UnitsList.force, UnitsList.velocity2);
				EntryReal.set(Zu, derivatives[2][0], "%6.2e", UnitsList.force, UnitsList.velocity2);
				
				EntryReal.set(Lu, derivatives[3][0], "%6.2e", UnitsList.moment, UnitsList.velocity2);
				EntryReal.set(Mu, derivatives[4][0], "%6.2e", UnitsList.moment, UnitsList.velocity2);
				EntryReal.set(Nu, derivatives[5][0], "%6.2e", UnitsList.moment, UnitsList.velocity2);				
				EntryReal.set(Qu, derivatives[6][0], "%6.2e", UnitsList.moment, UnitsList.velocity2);
				
				EntryReal.set(Xw, derivatives[0][1], "%6.2e", UnitsList.force, UnitsList.velocity2);
				EntryReal.set(Yw, derivatives[1][1], "%6.2e", UnitsList.force, UnitsList.velocity2);
				EntryReal.set(Zw, derivatives[2][1], "%6.2e", UnitsList.force, UnitsList.velocity2);
				
				EntryReal.set(Lw, derivatives[3][1], "%6.2e", UnitsList.moment, UnitsList.velocity2);
				EntryReal.set(Mw, derivatives[4][1], "%6.2e", UnitsList.moment, UnitsList.velocity2);
				EntryReal.set(Nw, derivatives[5][1], "%6.2e", UnitsList.moment, UnitsList.velocity2);
				EntryReal.set(Qw, derivatives[6][1], "%6.2e", UnitsList.moment, UnitsList.velocity2);

				// Here q and p use angularVelocity, the unit the labels show in raw mode, instead
				// of the radian form used when normalized.
				EntryReal.set(Xq, derivatives[0][2], "%6.2e", UnitsList.force, UnitsList.angularVelocity);
				EntryReal.set(Yq, derivatives[1][2], "%6.2e", UnitsList.force, UnitsList.angularVelocity);
				EntryReal.set(Zq, derivatives[2][2], "%6.2e", UnitsList.force, UnitsList.angularVelocity);
				
				EntryReal.set(Lq, derivatives[3][2], "%6.2e", UnitsList.moment, UnitsList.angularVelocity);
				EntryReal.set(Mq, derivatives[4][2], "%6.2e", UnitsList.moment, UnitsList.angularVelocity);
				EntryReal.set(Nq, derivatives[5][2], "%6.2e", UnitsList.moment, UnitsList.angularVelocity);
				EntryReal.set(Qq, derivatives[6][2], "%6.2e", UnitsList.moment, UnitsList.angularVelocity);
				
				EntryReal.set(Xp, derivatives[0][3], "%6.2e", UnitsList.force, UnitsList.angularVelocity);
				EntryReal.set(Yp, derivatives[1][3], "%6.2e", UnitsList.force, UnitsList.angularVelocity);
				EntryReal.set(Zp, derivatives[2][3], "%6.2e", UnitsList.force, UnitsList.angularVelocity);
				
				EntryReal.set(Lp, derivatives[3][3], "%6.2e", UnitsList.moment, UnitsList.angularVelocity);
				EntryReal.set(Mp, derivatives[4][3], "%6.2e", UnitsList.moment, UnitsList.angularVelocity);
				EntryReal.set(Np, derivatives[5][3], "%6.2e", UnitsList.moment, UnitsList.angularVelocity);
				EntryReal.set(Qp, derivatives[6][3], "%6.2e", UnitsList.moment, UnitsList.angularVelocity);
				
				EntryReal.set(XW, derivatives[0][4], "%6.2e", UnitsList.force, UnitsList.rpm);
				EntryReal.set(YW, derivatives[1][4], "%6.2e", UnitsList.force, UnitsList.rpm);
				EntryReal.set(ZW, derivatives[2][4], "%6.2e", UnitsList.force, UnitsList.rpm);
				
				EntryReal.set(LW, derivatives[3][4], "%6.2e", UnitsList.moment, UnitsList.rpm);
				EntryReal.set(MW, derivatives[4][4], "%6.2e", UnitsList.moment, UnitsList.rpm);
				EntryReal.set(NW, derivatives[5][4], "%6.2e", UnitsList.moment, UnitsList.rpm);
				EntryReal.set(QW, derivatives[6][4], "%6.2e", UnitsList.moment, UnitsList.rpm);

			}
		}
		
	}
}
