package dche;

import fem.Element2D;
import fem.ElementBorder;
import fem.FEMDataModel;
import fem.LabelException;
import fem.LabelMap;
import fem.Material;
import fem.MeshModel;
import fem.Node;
import fem.Nodes;
import fem.bc.HeatFluxBound;
import fem.bc.HeatTransferBound;
import fem.bc.Temperature;

import figure.Matrix;
import figure.Vector;
import figure.matrix.MatrixSolveException;
import figure.matrix.SparseMatrixSolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * FEM data model for DCHE simulation.
 */
public class DcheDataModel extends FEMDataModel {
	// Calculation condition (Max of iteration)
	public static final int ITER_MAX = 100;
	// Calculation condition (TOLERANCE)
	public static final double TOLERANCE = 1E-8;
	/**
	 * Constructor.
	 */
	public DcheDataModel() {
		super();
		fluids = new ArrayList<Fluid>();
		dche = null;
		// Empty rather than null, so loops over monitor need no null check.
		monitor = new int[0];
	}
	/**
	 * Get number of fluid data.
	 */
	public int fluidCount() { return fluids.size(); }
	/**
	 * Get fluid.
	 * @param	i	Index
	 * @return	fluid
	 */
	public Fluid getFluid(int i) { return fluids.get(i); }
	/**
	 * Add fluid to fluid list.
	 * @param	f	New fluid to add
	 */
	public void addFluid(Fluid f) { fluids.add(f); }
	/**
	 * Get the Dche object
	 * @return	Dche object
	 */
	public Dche getDche() { return dche; }
	/**
	 * Set the Dche object
	 * @param	d	New Dche object to add
	 */
	public void setDche(Dche d) { dche = d; }
	/**
	 * Set monitor key
	 * @param	keys	Keys of monitored nodes
	 */
	public void setMonitor(int[] keys) { this.monitor = keys; }
	/**
	 * Get monitor key
	 * @return	Keys of monitored nodes
	 */
	public int[] getMonitor() { return this.monitor; }
	/**
	 * Clear model. All data vanished
	 */
	@Override
	public void clear() {
		super.clear();
		fluids.clear();
		monitor = new int[0];
	}
	/**
	 * Clear result
	 */
	@Override
	public void clearResults() {
		// Every node is refilled with 20, the starting guess for the next calculate.
		super.clearResults();
		// Initialize result
		result.fillTemperature(mesh.getNodeCount(), 20);
	}
	/**
	 * Initialize model.
	 */
	@Override
	public void init() throws LabelException {
		// Trim to size
		materials.trimToSize();
		fluids.trimToSize();
		// Sort of materials by the label
		Collections.sort(materials, MeshModel.LABEL_COMPARATOR);

		// Initialize Mesh
		mesh.init();
		// Initialize BC
		bc.init();

		// Re-numbering
		reNumbering();
		// Reset the labels of materials
		resetMaterialLabel();
		// Turns the DCHE fluid label into an index into fluids, which createHeatMatrix passes to
		// getFluid.
		resetFluidLabel();

		// Get free border
		mesh.getFreeBorder();

		// Set only after every step above succeeded; a LabelException leaves it unchanged.
		modelExist = true;
		
		// Initialize result
		result.fillTemperature(mesh.getNodeCount(), 20);
	}
	/**
	 * Re-number of nodal points and elements
	 */
	@Override
	public void reNumbering() throws LabelException {
		// Replaces node labels by their index in the mesh, then element labels by element index,
		// in every object that refers to them. The first unknown label throws LabelException.
		LabelMap map = new LabelMap();
		int size;
		Integer i;
		// Node label to key
		size = mesh.getNodeCount();
		for ( int ii = 0 ; ii < size ; ii++ ) {
			map.put(mesh.getNode(ii), ii);
		}
		// Re-number of element nodes
		size = mesh.getElementCount();
		for ( int ii = 0 ; ii < size ; ii++ ) {
			map.reset((Nodes)mesh.getElement(ii));
		}
		// Re-number of temperature B.C.
		size = bc.temperatureCount();
		for ( int ii = 0 ; ii < size ; ii++ ) {
			map.reset(bc.getTemperature(ii));
		}
		// Re-number of DCHE
		if ( dche != null ) {
			size = dche.nodeCount();
			for ( int ii = 0 ; ii < size ; ii++ ) {
				i = map.get(dche.node(ii));
				// DCHE outer, inner-wall and refrigerant labels must all be mesh nodes.
				if ( i == null ) throw new LabelException("Bad node label");
				dche.resetNodeLabel(ii, i);
				i = map.get(dche.node2(ii));
				if ( i == null ) throw new LabelException("Bad node label");
				dche.resetNodeLabel2(ii, i);
				i = map.get(dche.node3(ii));
				if ( i == null ) throw new LabelException("Bad node label");
				dche.resetNodeLabel3(ii, i);
			}
		}
		// Re-number the monitor keys
		if ( monitor.length > 0 ) {
			for ( int ii = 0 ; ii < monitor.length ; ii++ ) {
				i = map.get(monitor[ii]);
				if ( i == null ) throw new LabelException("Bad node label");
				// Monitor entries become node indices; calculate turns them back into labels for
				// output.
				monitor[ii] = i;
			}
		}
		
		// The same map is reused for elements, which heat transfer and flux bounds refer to.
		map.clear();
		// Element label to key
		size = mesh.getElementCount();
		for ( int ii = 0 ; ii < size ; ii++ ) {
			map.put(mesh.getElement(ii), ii);
		}
		// Re-number of HTBound
		size = bc.htcCount();
		for ( int ii = 0 ; ii < size ; ii++ ) {
			map.reset(bc.getHTBound(ii));
		}
		// Re-number of FluxBound
		size = bc.fluxCount();
		for ( int ii = 0 ; ii < size ; ii++ ) {
			map.reset(bc.getFluxBound(ii));
		}
	}
	/**
	 * Replace the fluid label of the DCHE by the fluid index.
	 */
	public void resetFluidLabel() throws LabelException {
		if ( dche == null ) return;
		HashMap<Integer,Integer> map = new HashMap<Integer,Integer>();
		int size;

		// Fluid labels to key
		int i;
		Integer li;
		size = fluids.size();
		for ( i = 0 ; i < size ; i++ ) {
			map.put(getFluid(i).label(), i);
		}
		// Re-number of DCHE
		li = map.get(dche.getFluid());
		if ( li != null ) {
			dche.setFluid(li);
		} else {
			throw new LabelException("Bad fluid label");
		}
	}
	/**
	 * Stationary analysis, repeated until the temperatures converge.
	 */
	@Override
	public void calculate() {
		// Starts from the current result (20 on every node after init) and rebuilds the matrix
		// each pass because the DCHE terms depend on temperature.
		double[] temp = result.getTemperatures();
		double diff = 1;
		int i = 0;
		try {
			do {
				// Heat Matrix
				createHeatMatrix();
				// Solve
				Vector unknown;
				unknown = matrix.solve(vector, method);
				// Copy result
				result.clear();
				result.setTemperature(bc, unknown, bc.getTemperature());
				// Obtain differences between various iterations
				double newTemp[] = result.getTemperatures();
				diff = 0;
				for ( int j = 0 ; j < temp.length ; j++ ) {
					// Largest absolute change over all nodes; iteration stops below TOLERANCE or
					// after ITER_MAX passes.
					diff = Math.max(diff, Math.abs(newTemp[j]-temp[j]));
				}
				i++;
				temp = newTemp;
				System.out.println(i+":"+diff);
			} while ( i < ITER_MAX && diff >= TOLERANCE );
			
			// Monitoring
			if ( monitor.length > 0 ) {
				for ( int j = 0 ; j < monitor.length ; j++ ) {
					int key = monitor[j];
					int k = mesh.getNode(key).label();
					System.out.println(k+" : "+result.getTemperature(key));
				}
			}
		} catch (MatrixSolveException e) {
			// A solver failure ends the iteration; the result from the last completed pass
			// remains.
			e.printStackTrace();
		}
	}
	/**
	 * Create heat matrix and load vector of the free nodes.
	 */
	@Override
	protected void createHeatMatrix() {
		int nodeCount = mesh.getNodeCount();
		int count;
		// Get free nodes
		count = nodeCount-bc.bcList(mesh.getNodeCount());
		int[] freeNodes = new int[count];
		for ( int j = 0, k = 0 ; j < bc.bcList.length ; j++ ) {
			if ( bc.bcList[j] < 0 ) { freeNodes[k] = j; k++; }
		}
		// Initialize matrices
		SparseMatrixSolver gk = new SparseMatrixSolver(nodeCount);
		Vector gq = bc.loadVector(nodeCount);

		// Matrices of each element: add to general matrices
		int eCount = mesh.getElementCount();
		// For the elements
		for ( int j = 0 ; j < eCount ; j++ ) {
			Element2D elem = mesh.getElement(j);
			int nc = elem.nodeCount();
			int[] nodes = elem.nodes();
			Material material = materials.get(elem.getMaterial());
			// Get K matrix of the Element2D
			Matrix k = elem.gradMatrix(mesh.nodes(elem), material);
			// Add elements of the K matrix to the
			// General stiffness matrix KG
			for ( int ii = 0 ; ii < nc ; ii++ ) {
				for ( int jj = 0 ; jj < nc ; jj++ ) {
					gk.add(nodes[ii], nodes[jj], k.get(ii, jj));
				}
			}
		}

		int count2;
		double v;
		// HT Bound conditions: add to general matrices
		int hCount = bc.htcCount();
		for ( int j = 0 ; j < hCount ; j++ ) {
			HeatTransferBound htb = bc.getHTBound(j);
			// After reNumbering the bound's label is an element index.
			ElementBorder eb = htb.getBorder(mesh.getElement(htb.label()));
			count2 = eb.nodeCount();
			int[] nodes = eb.nodes();
			Node[] nodes2 = mesh.nodes(eb);
			// Get K matrix of the HT Bound
			Matrix k = eb.shapeFunctionMatrix(nodes2, htb.htc);
			Vector bv = eb.shapeFunctionVector(nodes2,
					htb.outTemp*htb.htc);
			// Add elements of the K matrix to the
			// General stiffness matrix KG
			for ( int ii = 0 ; ii < count2 ; ii++ ) {
				for ( int jj = 0 ; jj < count2 ; jj++ ) {
					gk.add(nodes[ii], nodes[jj], k.get(ii, jj));
				}
				// Add elements of the KB/Q vector to the
				// General load vector Q
				v = bv.get(ii);
				gq.add(nodes[ii], v);
			}
		}

		// Flux Bound conditions: add to general matrices
		int fCount = bc.fluxCount();
		for ( int j = 0 ; j < fCount ; j++ ) {
			HeatFluxBound bq = bc.getFluxBound(j);
			ElementBorder eb = bq.getBorder(mesh.getElement(bq.label()));
			count2 = eb.nodeCount();
			int[] nodes = eb.nodes();
			// Get load vector of the flux bound
			Node[] nodes2 = mesh.nodes(eb);
			Vector bv = eb.shapeFunctionVector(nodes2, bq.flux);
			// Add elements of the KB/Q vector to the
			// General load vector Q
			for ( int ii = 0 ; ii < count2 ; ii++ ) {
				v = bv.get(ii);
				gq.add(nodes[ii], v);
			}
		}
		
		// DCHE
		if ( dche != null ) {
			int size = dche.nodeCount();
			int nodes[] = dche.nodes();
			Node[] nodes2 = new Node[size];
			for ( int j = 0 ; j < size ; j++ )
				nodes2[j] = mesh.getNode(nodes[j]);

			Fluid fluid = getFluid(dche.getFluid());
			Matrix k = dche.calc(result, fluid, nodes2);
			
			for ( int j = 0 ; j < size ; j++ ) {
				int n = dche.node3(j);
				gk.add(nodes[j], n, k.get(j, 2*size+j-1));
				gk.add(n, nodes[j], k.get(2*size+j-1, j));
				gk.add(n, n, k.get(2*size+j-1, 2*size+j-1));
				for ( int m = 0 ; m < size ; m++ ) {
					gk.add(nodes[j], nodes[m], k.get(j, m));
				}
			}
			// Inner-wall couplings exist only for j < size-1, as in calc.
			for ( int j = 0 ; j < size-1 ; j++ ) {
				int n = dche.node2(j);
				gk.add(nodes[j], n, k.get(j, size+j));
				gk.add(n, nodes[j], k.get(size+j, j));
				gk.add(n, n, k.get(size+j, size+j));
			}
			for ( int j = 0 ; j < size ; j++ ) {
				int n = dche.node2(j);
				int p = size+j;
				// Matches calc: the last inner point uses local row j, the outer node's row.
				if ( j == size-1 )
					p = j;
				for ( int m = 0 ; m < size ; m++ ) {
					// Diagonals are skipped; for j < size-1 they were added in the loop above.
					if ( j == m )
						continue;
					int n2 = dche.node2(m);
					int q = size+m;
					if ( m == size-1 )
						q = m;
					gk.add(n, n2, k.get(p, q));
				}
			}
		}

		// Apply global temperatures
		for ( int j = 0 ; j < bc.bcList.length ; j++ ) {
			if ( bc.bcList[j] >= 0 ) {
				Temperature tb = bc.getTemperature(bc.bcList[j]);
				// Moves each known temperature's column to the right-hand side: q -= T * K[:,j].
				for ( int jj = 0 ; jj < gq.size ; jj++ ) {
					v = tb.temperature();
					gq.add(jj, -v*gk.get(jj, j));
				}
			}
		}
		// Extruct the free part of matrices
		matrix = gk.extruct(count, freeNodes, freeNodes);
		Vector q2 = new Vector(count);
		for ( int j = 0 ; j < count ; j++ ) {
			q2.set(j, gq.get(freeNodes[j]));
		}
		vector = q2;
	}
	// Fluid data
	protected ArrayList<Fluid> fluids;
	// DCHE
	protected Dche dche;
	// Monitoring
	protected int[] monitor;
}
/* End */
