package com.raltetec.util;

import com.raltetec.games.puzzler.Map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Path search over a map's node grid. The open and closed lists are static, so every call to
 * findPath works on the same two lists.
 */
public class AStar
{
	/**
	 * These next 2 variables will contain the list of open and closed nodes 
	 */
	public static ArrayList<Node> open = new ArrayList<Node>();
	public static ArrayList<Node> closed = new ArrayList<Node>();
	//Used for sorting the open list
	private static Comparator<Node> fComparator = new Comparator<Node>()
			                                          {
		                                                  @Override
		                                                  public int compare(Node n1, Node n2)
		                                                  {
			                                                  // Orders nodes by ascending F, so after sorting,
			                                                  // index 0 holds the cheapest node.
			                                                  return n1.F < n2.F ? -1 : n1.F > n2.F? 1 : 0; 
		                                                  }
	                                                  };

	/**
	 * nodeList is the entire map. A reference to the node at x, y can be got by doing: nodeList[x][y]
	 * Returns an arraylist of nodes
	 */
	public static ArrayList<Node> findPath(Map map, Vector2D origin, Vector2D dest)
	{

		int oX = (int)origin.x;
		int oY = (int)origin.y;
		int goalX = (int)dest.x;
		int goalY = (int)dest.y;

		// Clearing is required because the lists are static and still hold nodes from the previous
		// search.
		open.clear();
		closed.clear();

		//Add the starting node
		open.add(map.nodeList[oX][oY]);
		map.resetNodes();

		//While there is still nodes to be checked, check them
		while(!open.isEmpty())
		{
			//Sort the open list by lowest F cost
			Collections.sort(open, fComparator);

			//Get the node with the lowest F cost to calculate
			Node lowF =  open.get(0);

			//If the lowF node in the open list IS the target tile, stop and return the path
			if(lowF.x == goalX && lowF.y == goalY)
			{
				// Walks the parent links back from the goal, stopping at the first node whose
				// parent is null.
				ArrayList<Node> fList = new ArrayList<Node>();

				Node current = lowF;
				while(current != null)
				{
					fList.add(current);
					current = current.parent;
				}
				//Reverse the list so that it goes from start node to goal node
				Collections.reverse(fList);
				return fList;
			}

			//The lowF node is not the final node so lets add it to the closed list and remove it from the open list
			closed.add(lowF);
			// Index 0 is lowF because the list was just sorted.
			open.remove(0);

			//Get the lowF node's neighbours
			ArrayList<Node> neighbor = map.getNeighbors(lowF.x, lowF.y);

			for(int n = 0; n < neighbor.size(); n++)
			{
				Node neigh = neighbor.get(n);

				//If the neighbour is not in the closed list...
				if(!closed.contains(neigh))
				{
					//Calculate new G cost
					int gScore = (int)lowF.G + gCost(lowF, neigh);
					// best is set when the neighbour is newly discovered or when this route gives
					// it a lower G than it already had.
					boolean best = false;

					//If the neighbour is NOT in the open list, add it in...
					if(!open.contains(neigh))
					{
						open.add(neigh);
						best = true;
						neigh.H = hCost(neigh, map.nodeList[goalX][goalY]);
					}
					else if(gScore < neigh.G)
						best = true;

					if(best)
					{
						//Set the new parent and scores
						neigh.parent = lowF;
						// gScore is an int built from the truncated lowF.G, so the G costs stored
						// here are always whole numbers.
						neigh.G = gScore;
						neigh.F = neigh.G + neigh.H;
					}
				}
			}
		}

		//If it reaches this, that means it couldn't find a path so no point returning anything
		return null;
	}

	/**
	 * Returns the step cost between two nodes: 10 if its on a horizontal or vertical path,
	 * 14 if its on a diagonal path
	 */
	private static int gCost(Node cur, Node next)
	{
		// 14 stands in for 10 * sqrt(2), about 14.14, so a diagonal step costs slightly less than
		// its exact value.
		return (cur.x != next.x && cur.y != next.y) ? 14 : 10;
	}

	/**
	 * Calculates the distance between the two nodes (straight-line distance, truncated and scaled by 10)
	 */
	private static int hCost(Node cur, Node dest)
	{
		float dx = cur.x - dest.x;
		float dy = cur.y - dest.y;
		
		// The cast applies before the multiply. dx=3, dy=4 gives 5 * 10 = 50, while dx=1, dy=1
		// gives (int)1.41 = 1, then 10.
		return (int) Math.sqrt(dx*dx + dy*dy) * 10;
	}
}
