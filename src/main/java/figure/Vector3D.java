package figure;

/**
 * 3次元のベクトル.<br>
 * 
 */
public class Vector3D extends Tuple3D {
}
