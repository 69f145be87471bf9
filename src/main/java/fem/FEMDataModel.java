package fem;

import fem.bc.BoundaryCondition;
import fem.bc.HeatTransferBound;
import fem.bc.Temperature;
import fem.result.Result;

import figure.Matrix;
import figure.Vector;
import figure.matrix.MatrixSolveException;
import figure.matrix.MatrixSolveMethod;
import figure.matrix.MatrixSolver;
import figure.matrix.SparseMatrixSolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class FEMDataModel {

	protected MeshModel mesh;
	protected ArrayList<Material> materials = new ArrayList<Material>();
	protected BoundaryCondition bc;
	protected Result result;
	protected boolean modelExist;
	protected MatrixSolver matrix;
	protected Vector vector;
	protected MatrixSolveMethod method;

	public FEMDataModel() {
		mesh = new MeshModel();
		bc = new BoundaryCondition();
		result = new Result();
		modelExist = false;
		method = MatrixSolveMethod.ILUCG;
	}

	/**
	 * @return MeshModel
	 */
	public MeshModel getMesh() {
		return mesh;
	}

	/**
	 * @return BoundaryCondition
	 */
	public BoundaryCondition getBoundaryCondition() {
		return bc;
	}

	/**
	 * @return Result
	 */
	public Result getResult() {
		return result;
	}

	/**
	 * @return int
	 */
	public int materialCount() {
		return materials.size();
	}

	/**
	 * @param i int
	 */
	public Material getMaterial(int i) {
		return materials.get(i);
	}

	public void addMaterial(Material m) {
		materials.add(m);
	}

	/**
	 * Sets the method used to solve the matrix.
	 * @param method MatrixSolveMethod
	 */
	public void setMethod(MatrixSolveMethod method) {
		this.method = method;
	}

	public void clear() {
		materials.clear();
		modelExist = false;
		mesh.clear();
		bc.clear();
		clearResults();
	}

	public void clearResults() {
		result.clear();
	}

	/**
	 * @return boolean
	 */
	public boolean modelExist() {
		return modelExist;
	}

	/**
	 * Prepares the model: sorts materials and nodes, renumbers labels to
	 * indices and collects the free borders.
	 * @throws LabelException if a label cannot be resolved
	 */
	public void init()
			throws
			LabelException
	{
		// Order matters. mesh.init sorts nodes before reNumbering maps labels to positions. Free
		// borders are collected only after node labels have become indices.
		materials.trimToSize();
		Collections.sort(materials, MeshModel.LABEL_COMPARATOR);

		mesh.init();

		bc.init();

		reNumbering();

		resetMaterialLabel();

		mesh.getFreeBorder();

		// Set only after every step succeeds; a LabelException leaves the previous value.
		modelExist = true;
	}

	/**
	 * Replaces node and element labels by their list indices.
	 */
	public void reNumbering() throws LabelException {
		// Label map built
		LabelMap map = new LabelMap();

		// Node label -> node index
		int i, j;
		int count = mesh.getNodeCount();
		for (i = 0; i < count; i++) {
			map.put(mesh.getNode(i), i);
		}

		// Each element's node labels become node indices.
		count = mesh.getElementCount();
		for (i = 0; i < count; i++) {
			map.reset((Nodes) mesh.getElement(i));
		}

		// Each temperature condition's label becomes the index of its node.
		count = bc.temperatureCount();
		for (i = 0; i < count; i++) {
			map.reset(bc.getTemperature(i));
		}

		// Element label -> element index
		map.clear();
		count = mesh.getElementCount();
		for (i = 0; i < count; i++) {
			map.put(mesh.getElement(i), i);
		}

		count = bc.htcCount();
		for (j = 0; j < count; j++) {
			map.reset(bc.getHTBound(j));
		}
	}

	/**
	 * Replaces the material labels of elements by material indices.
	 * @exception LabelException if an element refers to an unknown material
	 */
	public void resetMaterialLabel() throws LabelException{
		int size = materials.size();

		// No materials: add a default one
		if (size == 0) {
			// The default material gets label 1 with all properties 1.0, and every element uses it.
			materials.add(new Material(1));
			for (int i = 0; i < mesh.getElementCount(); i++) {
				mesh.getElement(i).setMaterial(0);
			}
			return;
		}

		int i;
		HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
		for (i = 0; i < size; i++) {
			map.put(getMaterial(i).label(), i);
		}

		int count = mesh.getElementCount();
		for (i = 0; i < count; i++) {
			Element2D e = mesh.getElement(i);
			Integer x = map.get(e.getMaterial());
			if (x == null) {
				throw new LabelException("Bad material label");
			}
			// From here on, getMaterial() is an index into materials.
			e.setMaterial(x.intValue());
		}
	}

	/**
	 * Builds the system and solves it for the temperatures.
	 */
	public void calculate() {
		createHeatMatrix();

		try {
			Vector sol = matrix.solve(vector, method);

			// Cleared only after a successful solve, so a failed solve keeps the earlier result.
			result.clear();
			result.setTemperature(bc, sol, bc.getTemperature());
		}
		catch (MatrixSolveException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Assembles the conduction matrix and load vector, then reduces them
	 * to the nodes without a fixed temperature.
	 */
	protected void createHeatMatrix() {
		// Indices of the nodes without a temperature condition
		int nodeCount = mesh.getNodeCount();
		int eCount = mesh.getElementCount();
		// A negative bcList entry marks a node without a fixed temperature. Otherwise the entry is
		// the index of its Temperature.
		int size = nodeCount - bc.bcList(mesh.getNodeCount());
		int j = 0;
		int[] freeNodes = new int[size];
		for (int i = 0; i < bc.bcList.length; i++) {
			if (bc.bcList[i] < 0) {
				freeNodes[j] = i;
				j++;
			}
		}

		// Assembled over all nodes first and reduced to the free nodes at the end.
		SparseMatrixSolver sms = new SparseMatrixSolver(nodeCount);

		Vector vec = bc.loadVector(nodeCount);

		// Element conduction matrices
		for (int ii = 0; ii < eCount; ii++) {
			Element2D elem = mesh.getElement(ii);
			int nc = elem.nodeCount();
			int[] nodes = elem.nodes();

			Material material = materials.get(elem.getMaterial());

			Matrix K = elem.gradMatrix(mesh.nodes(elem), material);

			for (int i = 0; i < nc; i++) {
				for (int j2 = 0; j2 < nc; j2++) {
					// Entries for nodes shared by several elements add up.
					sms.add(nodes[i], nodes[j2], K.get(i, j2));
				}
			}
		}

		// Heat transfer boundaries
		int htcsize = bc.htcCount();
		for (int n = 0; n < htcsize; n++) {
			HeatTransferBound bound = bc.getHTBound(n);
			// bound.label() is an element index after reNumbering.
			ElementBorder eb = bound.getBorder(mesh.getElement(bound.label()));

			int nc = eb.nodeCount();
			int[] nodes = eb.nodes();
			Node[] p = mesh.nodes(eb);

			Matrix K = eb.shapeFunctionMatrix(p, bound.htc);
			Vector h = eb.shapeFunctionVector(p, bound.outTemp * bound.htc);
			for (int i = 0; i < nc; i++) {
				for (int j2 = 0; j2 < nc; j2++) {
					sms.add(nodes[i], nodes[j2], K.get(i, j2));
				}
				vec.add(nodes[i], h.get(i));
			}
		}

		// Move the fixed temperatures to the right-hand side
		for (int i = 0; i < bc.bcList.length; i++) {
			if (bc.bcList[i] >= 0) {
				Temperature t = bc.getTemperature(bc.bcList[i]);
				for (int k = 0; k < vec.size; k++) {
					// Row k loses T times K[k][i]. With T = 10 and K[k][i] = 2, vec[k] drops by
					// 20. Rows of fixed nodes are changed too but dropped below.
					vec.add(k, -t.temperature() * sms.get(k, i));
				}
			}
		}

		// freeNodes lists free nodes in ascending index order, so solution entry i belongs to node
		// freeNodes[i].
		matrix = sms.extruct(size, freeNodes, freeNodes);

		vector = new Vector(size);
		for (int i = 0; i < size; i++) {
			vector.set(i, vec.get(freeNodes[i]));
		}
	}

	/**
	 * @return MatrixSolver
	 */
	public MatrixSolver getDiffMatrix() {
		return matrix;
	}

	/**
	 * @return Vector
	 */
	public Vector getTempVector() {
		return vector;
	}
}
