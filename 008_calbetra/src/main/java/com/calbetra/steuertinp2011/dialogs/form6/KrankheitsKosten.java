/*
 * Builds the Swing panel for entering illness and accident costs: which persons claim the
 * deduction, named dependants, a flat-rate amount, and two expense tables on tabs, followed by
 * read-only total, franchigia and deduction fields. The constructor calls initialize, which pulls
 * the whole component tree into existence through lazily creating getters, with getContentPane at
 * the root placing every other piece in one GridBagLayout. Each input component receives a model
 * id and update mode, so values are exchanged through that binding and this class performs no
 * arithmetic. Table columns are added only when onModelChanged runs, so the tables carry their
 * title and model id but have no columns before that call. onFormDataChanged registers two income
 * ids from other form prefixes on the incoming model.
 */
package com.calbetra.steuertinp2011.dialogs.form6;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 *	Spese per malattia e infortunio.
 */
public class KrankheitsKosten
	extends FormsMainPanel
{
	/**
	 * The superclass chain is serializable through JPanel, so the class fixes its own stream
	 * version id.
	 */
	private static final long serialVersionUID = -7383535615318590393L;
	
	/**
	 * Root container built by getContentPane and added to this panel by initialize; every other
	 * component ends up inside it.
	 */
	private JPanel contentPane = null;
	/**
	 * Table on the first tab; its columns (payment date, beneficiary, amount) are added in
	 * onModelChanged.
	 */
	private IFTableEditorPanel tableKrankheitsKosten = null;
	/**
	 * Read-only bottom-row field bound to F13_211Abzug; its id carries the F13 prefix, unlike the
	 * F62 ids used elsewhere in this panel.
	 */
	private IFIntegerField fieldTotal = null;
	/**
	 * Read-only field for the net own-cost total, shown on the row labelled by getNetCostLabel.
	 */
	private IFIntegerField fieldTotalSelbstgetrageneKosten = null;
	private JLabel labelText1 = null;
	private JLabel labelText2 = null;
	private JLabel labelTotal = null;
	private JLabel labelMinusZeichen21 = null;
	private JLabel labelText41 = null;
	/**
	 * Read-only field for the franchigia amount; the label's 5% rule is not computed in this
	 * class, so for a net income of 60'000 the 3'000 shown would have to come through the binding.
	 */
	private IFIntegerField fieldFranchigia = null;
	/**
	 * Holds the two expense tables as separate tabs so only one table occupies the central area at
	 * a time.
	 */
	private JTabbedPane tabbedPane = null;
	private JPanel malattiaPanel = null;
	private JPanel panel1 = null;
	private IFTableEditorPanel tableCuraIstitutiTerminali = null;
	/**
	 * The two person check boxes sit side by side in the panel from getContribuentePanel.
	 */
	private IFCheckBox checkContribuente = null;
	private IFCheckBox checkMoglie = null;
	private JLabel jLabel43 = null;
	private JPanel figliNamePanel = null;
	private JPanel panel2 = null;
	private IFCheckBox checkFigli = null;
	/**
	 * Two free-text name fields, placed to the right of the dependants check box in
	 * getFigliNamePanel.
	 */
	private IFTextField figlio1 = null;
	private IFTextField figlio2 = null;
	/**
	 * Editable amount field for the flat rate, placed in the amount column on the same row as the
	 * celiac/diabetes text.
	 */
	private IFIntegerField speseForfait = null;
	private JLabel jLabel44 = null;
	private JLabel jLabel45 = null;
	private JPanel panel3 = null;
	private JPanel panel4 = null;
	private JLabel jLabel47 = null;
	/**
	 * Constructor
	 */
	public
		KrankheitsKosten()
	{
		// Building the full tree here means every later getter call returns an existing instance
		// instead of creating a new one.
		initialize();
	}
	

	/**
	 * Each getter creates its component on first call and returns the stored instance afterwards.
	 * If the constructor throws, the error is logged and null is returned; if a setter throws
	 * after construction, a partly configured component is kept and never rebuilt.
	 */
	private IFCheckBox
		getCheckFigli()
	{
		if ( checkFigli == null )
		{
			try
			{
				checkFigli = new IFCheckBox();
				checkFigli.setName("CheckFigli");
				// Update mode 3 is used for every bound component in this panel, so tables and
				// fields all follow the same model-update behaviour.
				checkFigli.setUpdateMode( 3 );
				checkFigli.setText("figli e persone bisognose a carico, indicare il nome:");
				checkFigli.setModelId("F62_Figli");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return checkFigli;
	}
	
	/**
	 * The field is not editable, so the user can only read the franchigia value delivered through
	 * F62_Franchigia.
	 */
	private IFIntegerField
		getFieldFranchigia()
	{
		if ( fieldFranchigia == null )
		{
			try
			{
				fieldFranchigia = new IFIntegerField();
				fieldFranchigia.setName("FieldFranchigia");
				fieldFranchigia.setColumns(10);
				fieldFranchigia.setUpdateMode( 3 );
				// Read-only here rather than disabled, so the normal text colour applies without a
				// disabled-colour override.
				fieldFranchigia.setEditable(false);
				fieldFranchigia.setHorizontalAlignment( JTextField.RIGHT );
				fieldFranchigia.setModelId("F62_Franchigia");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return fieldFranchigia;
	}
	
	/**
	 * Both total fields are made transparent and right-aligned so the amounts line up under each
	 * other in the right-hand column.
	 */
	private IFIntegerField
		getFieldTotal()
	{
		if ( fieldTotal == null )
		{
			try
			{
				fieldTotal = new IFIntegerField();
				fieldTotal.setName("FieldTotal");
				fieldTotal.setOpaque(false);
				fieldTotal.setColumns(10);
				// Black disabled text keeps the amount readable if the field is ever disabled
				// instead of only read-only.
				fieldTotal.setDisabledTextColor(Color.black);
				fieldTotal.setEditable(false);
				fieldTotal.setUpdateMode( 3 );
				fieldTotal.setModelId("F13_211Abzug");
				fieldTotal.setHorizontalAlignment( JTextField.RIGHT );
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return fieldTotal;
	}
	
	/**
	 * Shows the net own-cost total; like the other result fields it cannot be typed into.
	 */
	private IFIntegerField
		getFieldTotalSelbstgetrageneKosten()
	{
		if ( fieldTotalSelbstgetrageneKosten == null )
		{
			try
			{
				fieldTotalSelbstgetrageneKosten = new IFIntegerField();
				fieldTotalSelbstgetrageneKosten.setName("FieldTotalSelbstgetrageneKosten");
				fieldTotalSelbstgetrageneKosten.setOpaque(false);
				fieldTotalSelbstgetrageneKosten.setColumns(10);
				fieldTotalSelbstgetrageneKosten.setDisabledTextColor(Color.black);
				fieldTotalSelbstgetrageneKosten.setEditable(false);
				fieldTotalSelbstgetrageneKosten.setHorizontalAlignment( JTextField.RIGHT );
				fieldTotalSelbstgetrageneKosten.setUpdateMode( 3 );
				fieldTotalSelbstgetrageneKosten.setModelId("F62_TotSpeseSostenute");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return fieldTotalSelbstgetrageneKosten;
	}
	
	/**
	 * The two name fields are 15 columns wide so both fit beside the dependants check box on one
	 * row.
	 */
	private IFTextField
		getFiglio1()
	{
		if ( figlio1 == null )
		{
			try
			{
				figlio1 = new IFTextField();
				figlio1.setName("Figlio1");
				figlio1.setUpdateMode( 3 );
				figlio1.setModelId("F62_FigliNome1");
				figlio1.setColumns(15);
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return figlio1;
	}
	
	private IFTextField
		getFiglio2()
	{
		if ( figlio2 == null )
		{
			try
			{
				figlio2 = new IFTextField();
				figlio2.setName("Figlio2");
				figlio2.setUpdateMode( 3 );
				figlio2.setModelId("F62_FigliNome2");
				figlio2.setColumns(15);
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return figlio2;
	}
	
	private IFCheckBox
		getCheckContribuente()
	{
		if ( checkContribuente == null )
		{
			try
			{
				checkContribuente = new IFCheckBox();
				// The component name differs from the field name; code that looks components up by
				// name must use this string.
				checkContribuente.setName("IFCheckBox");
				checkContribuente.setUpdateMode( 3 );
				checkContribuente.setText("contribuente");
				checkContribuente.setModelId("F62_Contribuente");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return checkContribuente;
	}
	
	/**
	 * Bound to F62_Moglie; independent of the taxpayer box, so both persons can be ticked
	 * together.
	 */
	private IFCheckBox
		getCheckMoglie()
	{
		if ( checkMoglie == null )
		{
			try
			{
				checkMoglie = new IFCheckBox();
				checkMoglie.setName("IFCheckBox1");
				checkMoglie.setUpdateMode( 3 );
				checkMoglie.setText("moglie/ partner registrato");
				checkMoglie.setModelId("F62_Moglie");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return checkMoglie;
	}

	/**
	 * Heading above the person check boxes; placed at row 0 of the content pane.
	 */
	private JLabel
		getDeductionPersonLabel()
	{
		if ( jLabel43 == null )
		{
			try
			{
				jLabel43 = new JLabel();
				jLabel43.setName("JLabel43");
				jLabel43.setText("Persona per la quale \u00e8 chiesta la deduzione");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return jLabel43;
	}

	/**
	 * The celiac/diabetes text is split over two labels so it wraps as two lines in
	 * getCeliachiaPanel.
	 */
	private JLabel
		getCeliachiaLabel()
	{
		if ( jLabel44 == null )
		{
			try
			{
				jLabel44 = new JLabel();
				jLabel44.setName("JLabel44");
				jLabel44.setText("Per persone affette da celiachia e diabetici che necessitano di un trattamento");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return jLabel44;
	}
	
	private JLabel
		getInsulinLabel()
	{
		if ( jLabel45 == null )
		{
			try
			{
				jLabel45 = new JLabel();
				jLabel45.setName("JLabel45");
				jLabel45.setText("con insulina o per persone constrette ad una dieta permanente e vitale");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return jLabel45;
	}
	
	/**
	 * The label only states the flat rate; a value such as 5'000 for two persons must be typed
	 * into the flat-rate field, since nothing here multiplies.
	 */
	private JLabel
		getForfaitLabel()
	{
		if ( jLabel47 == null )
		{
			try
			{
				jLabel47 = new JLabel();
				jLabel47.setName("JLabel47");
				jLabel47.setText("(forfait Fr.2'500.- per persona)");
				jLabel47.setHorizontalAlignment( JLabel.RIGHT );
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return jLabel47;
	}
	
	/**
	 * The field is assigned before any children are added, which is why the call to
	 * getFigliNamePanel inside this block returns the same instance instead of recursing without
	 * end.
	 */
	private JPanel
		getFigliNamePanel()
	{
		if ( figliNamePanel == null )
		{
			try
			{
				figliNamePanel = new JPanel();
				figliNamePanel.setName("JPanel");
				figliNamePanel.setLayout(new GridBagLayout());
				{
					GridBagConstraints c = new GridBagConstraints();
					c.gridx = 0;
					c.gridy = 0;
					c.anchor = GridBagConstraints.WEST;
					getFigliNamePanel().add( getCheckFigli(), c );
				}
				
				{
					GridBagConstraints c2 = new GridBagConstraints();
					c2.gridx = 2;
					c2.gridy = 0;
					c2.anchor = GridBagConstraints.WEST;
					// figlio2 in column 2 takes all extra width via weightx 1, while figlio1 in
					// column 1 keeps its preferred size with an 8-pixel gap.
					c2.weightx = 1.0D;
					c2.insets = new Insets(0,0,0,2);
					GridBagConstraints c1 = new GridBagConstraints();
					c1.gridx = 1;
					c1.gridy = 0;
					c1.anchor = GridBagConstraints.WEST;
					c1.weightx = 0.0D;
					c1.insets = new Insets(0,0,0,8);
					// Placement follows gridx, not the order of add calls, so figlio1 still
					// appears left of figlio2.
					figliNamePanel.add( getFiglio2(), c2 );
					figliNamePanel.add( getFiglio1(), c1 );
				}
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return figliNamePanel;
	}

	/**
	 * Wraps the spa-cure table with an 8-pixel border and lets it grow in both directions to fill
	 * the second tab.
	 */
	private JPanel
		getCuraTermalePanel()
	{
		if ( panel1 == null )
		{
			try
			{
				panel1 = new JPanel();
				panel1.setName("JPanel1");
				panel1.setLayout(new GridBagLayout());
				{
					GridBagConstraints c = new GridBagConstraints();
					c.gridx = 0;
					c.gridy = 0;
					c.fill = GridBagConstraints.BOTH;
					c.weightx = 1.0D;
					c.weighty = 1.0D;
					c.insets = new Insets(8,8,8,8);
					panel1.add( getCuraTable(), c );
				}
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return panel1;
	}

	/**
	 * Places the taxpayer box in column 0 and the partner box in column 1; the partner box's
	 * weightx 1 pushes leftover width to the right so both stay left-aligned.
	 */
	private JPanel
		getContribuentePanel()
	{
		if ( panel2 == null )
		{
			try
			{
				panel2 = new JPanel();
				panel2.setName("JPanel2");
				panel2.setLayout(new GridBagLayout());
				{
					GridBagConstraints c = new GridBagConstraints();
					c.gridx =0;
					c.gridy = 0;
					c.fill = GridBagConstraints.HORIZONTAL;
					c.anchor = GridBagConstraints.WEST;	
					c.insets = new Insets(0,0,0,20);
					// Calling the getter here is safe because panel2 is already assigned, so it
					// returns the panel under construction.
					getContribuentePanel().add( getCheckContribuente(), c );
				}
				
				{
					GridBagConstraints c1 = new GridBagConstraints();
					c1.gridx = 1;
					c1.gridy = 0;
					c1.anchor = GridBagConstraints.WEST;	
					c1.weightx = 1.0D;
					getContribuentePanel().add( getCheckMoglie(), c1 );
				}
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return panel2;
	}

	/**
	 * Two-row grid: the two text labels stack in column 0, and the forfait panel in column 1 spans
	 * both rows and absorbs the extra space.
	 */
	private JPanel
		getCeliachiaPanel()
	{
		if ( panel3 == null )
		{
			try
			{
				panel3 = new JPanel();
				panel3.setName("JPanel3");
				panel3.setLayout(new GridBagLayout());
				{
					GridBagConstraints c = new GridBagConstraints();
					c.gridx = 0;
					c.gridy = 0;
					c.fill = GridBagConstraints.HORIZONTAL;
					c.anchor = GridBagConstraints.WEST;
					c.insets = new Insets(0,0,0,8);
					GridBagConstraints c1 = new GridBagConstraints();
					c1.gridx = 0;
					c1.gridy = 1;
					c1.fill = GridBagConstraints.HORIZONTAL;
					c1.insets = new Insets(0,0,0,8);
					c1.anchor = GridBagConstraints.WEST;
					panel3.add( getCeliachiaLabel(), c );
					{
						GridBagConstraints cc1 = new GridBagConstraints();
						cc1.gridx = 1;
						cc1.gridy = 0;
						cc1.gridheight = 2;
						cc1.fill = GridBagConstraints.BOTH;
						cc1.weightx = 1.0D;
						cc1.insets = new Insets(0,0,2,8);
						cc1.weighty = 1.0D;
						// c1 places the second text line below the first, and cc1's gridheight 2
						// lets the forfait panel sit beside both lines.
						panel3.add( getInsulinLabel(), c1 );
						panel3.add( getForfaitPanel(), cc1 );
					}
					
				}
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return panel3;
	}

	/**
	 * Inner panel holding only the rate label; its weightx 1 and EAST anchor push the label to the
	 * right edge of whatever width it receives.
	 */
	private JPanel
		getForfaitPanel()
	{
		if ( panel4 == null )
		{
			try
			{
				panel4 = new JPanel();
				panel4.setName("JPanel4");
				panel4.setLayout(new GridBagLayout());
				{
					GridBagConstraints c = new GridBagConstraints();
					c.gridx = 1;
					c.gridy = 1;
					c.anchor = GridBagConstraints.EAST;
					c.weightx = 1.0D;
					c.insets = new Insets(0,0,0,0);
					panel4.add( getForfaitLabel(), c );
				}
				
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return panel4;
	}
	
	/**
	 * The first tab is the illness table; the second is the spa-cure table.
	 */
	private JTabbedPane
		getTabbedPane()
	{
		if ( tabbedPane == null )
		{
			try
			{
				tabbedPane = new JTabbedPane();
				tabbedPane.setName("JTabbedPane");
				tabbedPane.addTab("Malattia e infortunio", null, getMalattiaPanel(), null);
				tabbedPane.addTab("Cura in istituti termali", null, getCuraTermalePanel(), null);
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return tabbedPane;
	}
	
	/**
	 * Rows from top: 0 person heading, 1 person boxes, 2 dependants, 3 tabbed tables, 4 celiac
	 * text with flat-rate field, 5 net cost, 6 non-deductible, franchigia and minus sign, 7 total
	 * deduction. Column 5 holds the amount fields on rows 4, 5 and 7.
	 */
	private JPanel
		getContentPane()
	{
		if ( contentPane == null )
		{
			try
			{
				contentPane = new JPanel();
				// Each constraint object is used for exactly one add call, even though several are
				// created in outer blocks before their component is added.
				contentPane.setName("JWizardDialogContentPane");
				contentPane.setLayout(new GridBagLayout());
				{
					GridBagConstraints c = new GridBagConstraints();
					c.gridx = 0;
					c.gridy = 5;
					c.gridwidth = 3;
					c.anchor = GridBagConstraints.WEST;
					c.insets = new Insets(0,0,2,8);
					GridBagConstraints c1 = new GridBagConstraints();
					c1.gridx = 0;
					c1.gridy = 6;
					c1.anchor = GridBagConstraints.WEST;
					c1.insets = new Insets(0,0,2,8);
					GridBagConstraints c2 = new GridBagConstraints();
					c2.gridx = 5;
					c2.gridy = 5;
					c2.anchor = GridBagConstraints.WEST;
					c2.insets = new Insets(0,0,2,28);
					// The net-cost label spans columns 0 to 2 so its text does not widen column 0.
					contentPane.add( getNetCostLabel(), c );
					{
						GridBagConstraints c5 = new GridBagConstraints();
						c5.gridx = 5;
						c5.gridy = 7;
						c5.anchor = GridBagConstraints.WEST;
						c5.insets = new Insets(0,0,0,28);
						GridBagConstraints c6 = new GridBagConstraints();
						c6.gridx = 0;
						c6.gridy = 7;
						c6.gridwidth = 2;
						c6.anchor = GridBagConstraints.WEST;
						c6.insets = new Insets(0,0,0,8);
						GridBagConstraints c3 = new GridBagConstraints();
						c3.gridx = 2;
						c3.gridy = 6;
						c3.insets = new Insets(0,0,2,8);
						contentPane.add( getNonDeductibleLabel(), c1 );
						// The 28-pixel right inset on column 5 recurs for the rows 4, 5 and 7
						// amount fields, keeping them aligned with each other.
						contentPane.add( getFieldTotalSelbstgetrageneKosten(), c2 );
						contentPane.add( getFieldTotal(), c5 );
						contentPane.add( getTotalDeductionLabel(), c6 );
						{
							GridBagConstraints c4 = new GridBagConstraints();
							c4.gridx = 3;
							c4.gridy = 6;
							c4.anchor = GridBagConstraints.EAST;
							// weightx 1 on the minus sign's column takes the row's slack, and the
							// EAST anchor pushes the sign against the franchigia field in column
							// 4.
							c4.weightx = 1.0D;
							c4.insets = new Insets(0,0,2,4);
							contentPane.add( getFranchigiaLabel(), c3 );
							{
								GridBagConstraints c7 = new GridBagConstraints();
								c7.gridx = 4;
								c7.gridy = 6;
								c7.insets = new Insets(0,0,2,0);
								contentPane.add( getMinusLabel(), c4 );
								{
									GridBagConstraints c8 = new GridBagConstraints();
									c8.gridx = 0;
									c8.gridy = 3;
									c8.gridwidth = 6;
									c8.fill = GridBagConstraints.BOTH;
									// The tabbed pane is the only child with weighty 1, so all
									// extra height when the panel grows goes to the tables.
									c8.weightx = 1.0D;
									c8.weighty = 1.0D;
									c8.insets = new Insets(0,0,8,0);
									GridBagConstraints c9 = new GridBagConstraints();
									c9.gridx = 0;
									c9.gridy = 0;
									c9.insets = new Insets(0,0,4,4);
									GridBagConstraints c10 = new GridBagConstraints();
									c10.gridx = 0;
									c10.gridy = 1;
									c10.gridwidth = 6;
									c10.fill = GridBagConstraints.HORIZONTAL;
									c10.insets = new Insets(0,0,0,0);
									// Unlike the other amount fields, the franchigia field sits in
									// column 4 with no right inset, left of the column-5 amounts.
									contentPane.add( getFieldFranchigia(), c7 );
									contentPane.add( getTabbedPane(), c8 );
									contentPane.add( getDeductionPersonLabel(), c9 );
									{
										GridBagConstraints c11 = new GridBagConstraints();
										c11.gridx = 0;
										c11.gridy = 2;
										c11.gridwidth = 6;
										c11.fill = GridBagConstraints.HORIZONTAL;
										c11.insets = new Insets(0,0,8,0);
										GridBagConstraints c12 = new GridBagConstraints();
										c12.gridx = 5;
										c12.gridy = 4;
										c12.anchor = GridBagConstraints.WEST;
										c12.insets = new Insets(0,0,2,28);
										// Rows 1 and 2 span all six columns and fill horizontally,
										// so their inner panels get the full width for their own
										// layouts.
										contentPane.add( getContribuentePanel(), c10 );
										contentPane.add( getFigliNamePanel(), c11 );
										{
											GridBagConstraints c13 = new GridBagConstraints();
											c13.gridx = 0;
											c13.gridy = 4;
											c13.gridwidth = 5;
											c13.fill = GridBagConstraints.HORIZONTAL;
											c13.anchor = GridBagConstraints.WEST;
											c13.weightx = 1.0D;
											c13.weighty = 0.0D;
											c13.insets = new Insets(0,0,2,0);
											// Created without a try block, so a failure here
											// propagates to getContentPane's catch and is logged
											// there.
											contentPane.add( getSpeseForfait(), c12 );
											contentPane.add( getCeliachiaPanel(), c13 );
										}
									}
								}
							}
						}
					}
				}
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return contentPane;
	}
	
	/**
	 * Minus sign shown before the franchigia amount to mark it as subtracted from the net cost.
	 */
	private JLabel
		getMinusLabel()
	{
		if ( labelMinusZeichen21 == null )
		{
			try
			{
				labelMinusZeichen21 = new JLabel();
				labelMinusZeichen21.setName("LabelMinusZeichen21");
				labelMinusZeichen21.setText("-");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return labelMinusZeichen21;
	}
	
	private JLabel
		getNetCostLabel()
	{
		if ( labelText1 == null )
		{
			try
			{
				labelText1 = new JLabel();
				labelText1.setName("LabelText1");
				labelText1.setText("Totale dei costi propri (netto)");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return labelText1;
	}
	
	private JLabel
		getNonDeductibleLabel()
	{
		if ( labelText2 == null )
		{
			try
			{
				labelText2 = new JLabel();
				labelText2.setName("LabelText2");
				labelText2.setText("Importo non deducibile:");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return labelText2;
	}
	
	/**
	 * The 5% text describes the franchigia rule; this class only displays the bound value.
	 */
	private JLabel
		getFranchigiaLabel()
	{
		if ( labelText41 == null )
		{
			try
			{
				labelText41 = new JLabel();
				labelText41.setName("LabelText41");
				labelText41.setText("Franchigia 5% del reddito netto");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return labelText41;
	}
	
	private JLabel
		getTotalDeductionLabel()
	{
		if ( labelTotal == null )
		{
			try
			{
				labelTotal = new JLabel();
				labelTotal.setName("LabelTotal");
				labelTotal.setText("Totale deduzione");
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return labelTotal;
	}
	
	/**
	 * Wraps the illness table with an 8-pixel border and lets it fill the first tab.
	 */
	private JPanel
		getMalattiaPanel()
	{
		if ( malattiaPanel == null )
		{
			try
			{
				malattiaPanel = new JPanel();
				malattiaPanel.setName("Malattia");
				malattiaPanel.setLayout(new GridBagLayout());
				{
					GridBagConstraints c  = new GridBagConstraints();
					c.gridx = 0;
					c.gridy = 0;
					c.fill = GridBagConstraints.BOTH;
					c.weightx = 1.0D;
					c.weighty = 1.0D;
					c.insets = new Insets(8,8,8,8);
					malattiaPanel.add( getMalattiaTable() ,c );
				}
			}
			catch (Throwable e)
			{
				logError(e);
			}
		}
		return malattiaPanel;
	}

	private IFIntegerField
		getSpeseForfait()
	{
		if ( speseForfait == null )
		{
			// No try block here: exceptions go to the caller, which is getContentPane.
			speseForfait = new IFIntegerField();
			speseForfait.setName("SpeseForfait");
			speseForfait.setColumns(10);
			speseForfait.setDisabledTextColor(Color.black);
			speseForfait.setUpdateMode( 3 );
			speseForfait.setHorizontalAlignment( JTextField.RIGHT );
			speseForfait.setModelId("F62_SpeseForfait");
		}
		return speseForfait;
	}

	/**
	 * Configured without columns; columns arrive in onModelChanged, so the table cannot be filled
	 * before that call.
	 */
	private IFTableEditorPanel
		getCuraTable()
	{
		if ( tableCuraIstitutiTerminali == null )
		{
			tableCuraIstitutiTerminali = new IFTableEditorPanel();
			tableCuraIstitutiTerminali.setName("TableCuraIstitutiTerminali");
			tableCuraIstitutiTerminali.setTitle("(allegare giustificativi)");
			// Tables are bound through setModelId4 and setUpdateMode4, not the setModelId used by
			// the plain fields.
			tableCuraIstitutiTerminali.setModelId4("F62_CuraAufstellung");
			tableCuraIstitutiTerminali.setUpdateMode4( 3 );
		}
		return tableCuraIstitutiTerminali;
	}
	
	/**
	 * GUI for table 'Malattia'
	 */
	private IFTableEditorPanel
		getMalattiaTable()
	{
		// Exceptions here are caught by getMalattiaPanel's try block, since that is the only
		// caller.
		if ( tableKrankheitsKosten == null )
		{
			tableKrankheitsKosten = new IFTableEditorPanel();
			tableKrankheitsKosten.setName("TableKrankheitsKosten");
			tableKrankheitsKosten.setTitle("(allegare giustificativi)");
			tableKrankheitsKosten.setModelId4("F62_MalattiaAufstellung");		
			tableKrankheitsKosten.setUpdateMode4( 3 );
			
		}
		return tableKrankheitsKosten;
	}
	
	
	/**
	 * This method initializes this
	 */
	private void
		initialize()
	{
		// These settings come before the content pane is added; the footer and help values are
		// passed as key strings.
		this.setName("KrankheitsKosten");
		this.setFooterText("NotaSpeseMalattia");
		this.setHelpText("Note");
		this.setFormTitle("spese_malattia");
		// Sets an initial size of 702 by 574 pixels; the layout inside grows the tables if more
		// room is given.
		this.setSize(702, 574);
		this.setTitle("Spese per malattia e infortunio");
		// Adds the content pane in the CENTER region of the superclass layout, making it fill the
		// panel.
		this.add(getContentPane(), BorderLayout.CENTER);
		this.add(getContentPane(), BorderLayout.CENTER);
		
	}

	@Override
	public void
		onFormDataChanged(ExtendedFormData model)
	{
		// The superclass handles the new model first; the two ids are then registered on that same
		// model.
		super.onFormDataChanged( model );
		// The two ids belong to the F22 and F23 prefixes, outside this panel's F62 ids.
		model.addShadowedId("F22_TotRedditoLordoRoh");
		model.addShadowedId("F23_TotRedditoLordoB");
	}

	@Override
	public void onModelChanged() {
        // ! TABELLE
        DateColumn tableColDate = new DateColumn( "Data del pagamento","F62_Datum",9);
        // The payment date is mandatory and limited to the year 2011 by equal minimum and maximum
        // years.
        tableColDate.setMandatory(true);
        tableColDate.setMinYear(2011);
        tableColDate.setMaxYear(2011);
        this.getMalattiaTable().addColumn(tableColDate);
        // Beneficiary name and amount are both mandatory columns of the illness table, alongside
        // the date.
        this.getMalattiaTable().addMandatoryColumn( new TextColumn("Generalit\u00e0 del beneficiario (cassa malati, medico, ospedale, farmacia, ecc.)","F62_Adresse", 56) );
		this.getMalattiaTable().addMandatoryColumn( new NumberColumn("Importi a carico\ndel contribuente\nfr.","F62_Betrag", 16));
		NumberColumn giorni = new NumberColumn("Numero dei giorni","F62_CNumeroGiorni", 10);
		// The day count may not exceed 365, one calendar year of days.
		giorni.setMaxValue(365.0);
		this.getCuraTable().addMandatoryColumn( giorni );
		// The gross amount is entered by the user. Its header gives a ceiling of fr. 80 per day;
		// for example, 10 days allow at most
		// fr. 800.
		this.getCuraTable().addColumn( new NumberColumn("Importo lordo sostenuto\n(massimo fr. 80.- al giorno","F62_CImportoLordo", 20) );
		// The insurer benefit is entered by the user beside the gross amount; the column after it
		// holds what remains.
		this.getCuraTable().addColumn( new NumberColumn("Prestazione della cassa malati o assicurazione","F62_CPrestazione", 25) );
		// The remaining cost is read-only. It sits after the insurer benefit column.
		this.getCuraTable().addReadonlyColumn( new NumberColumn("Importi a carico\ndel contribuente\nfr.","F62_CBetrag", 20) );

	}

}
