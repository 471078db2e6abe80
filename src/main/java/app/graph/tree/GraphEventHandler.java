/*
 * Mirrors graph events, chosen by their type code, onto the hierarchy's tree graph and its maps
 * between nodes and tree nodes. It then reports each change to the hierarchy's listeners as a
 * TreeChangeEvent. In every case the tree is updated before the event is fired, so listeners
 * already see the new structure. Event types not listed in the switch are ignored.
 */
package app.graph.tree;

import app.base.Edge;
import app.base.Graph;
import app.base.GraphEvent;
import app.base.GraphListener;
import app.base.Node;
import app.base.NodeIterator;
import app.base.NodeList;

/**
 * Keeps the hierarchy's tree in step with the events of its graphs.
 */
class GraphEventHandler implements GraphListener {
  private final GraphHierarchy tree;

  GraphEventHandler( GraphHierarchy tree ) {
    this.tree = tree;
  }

  public void onGraphEvent( GraphEvent e ) {
    switch ( e.getType() ) {
      case 3:
        // drop the tree node of the event's node
        Node node = ( Node ) e.getData();
        // The tree node is looked up before the map entry is dropped, since removing the entry
        // first would lose it.
        Node prev = ( Node ) GraphHierarchy.getNodeToTreeNodeMap( tree ).get( node );
        GraphHierarchy.getTreeGraph( tree ).removeNode( prev );
        GraphHierarchy.getNodeToTreeNodeMap( tree ).remove( node );
        return;
      case 0:
      case 6:
        // give the node a tree node below the tree node of its graph
        node = ( Node ) e.getData();
        Graph graph = e.getGraph();
        prev = ( Node ) GraphHierarchy.getGraphToTreeNodeMap( tree ).get( graph );
        Node n = GraphHierarchy.getTreeGraph( tree ).createNode();
        GraphHierarchy.getNodeToTreeNodeMap( tree ).put( node, n );
        GraphHierarchy.getTreeNodeToNodeMap( tree ).set( n, node );
        // The edge runs from the new tree node to its graph's tree node, the child-to-parent
        // direction the iterators follow through in-edges.
        GraphHierarchy.getTreeGraph( tree ).createEdge( n, prev );
        tree.fireChange( new TreeChangeEvent( tree, ( byte ) 0,
                                     e.getGraph(), e.getData() ) );
        return;
      case 2:
        node = ( Node ) e.getData();
        // Before the inter edges recorded for the node are removed from the enclosing graphs, two
        // steps run. A group node first hands its children to its parent and becomes a normal
        // node. A node whose parent is a group node is then moved to its graph's anchor node.
        if ( tree.isGroupNode( node ) ) {
          tree.moveToParent(
              new NodeList( tree.getChildren( node ) ) );
          tree.convertToNormalNode( node );
        }
        Node oldParent = tree.getParentNode( node );
        if ( tree.isGroupNode( oldParent ) ) {
          tree.moveToGroup(
              new NodeList( node ),
              tree.getAnchorNode( e.getGraph() ) );
        }
        GraphHierarchy.getCursor( tree, e.getGraph() ).removeNodeEdges
            ( node );
        tree.fireChange( new TreeChangeEvent( tree, ( byte ) 1,
                                     e.getGraph(), e.getData() ) );
        return;
      // Types 12 and 13 become 10 and 11, which TreeModelNotifier counts as the start and end of a
      // batch.
      case 12:
        tree.fireChange( new TreeChangeEvent( tree, ( byte ) 10,
                                     null, null ) );
        return;
      case 13:
        tree.fireChange( new TreeChangeEvent( tree, ( byte ) 11,
                                     null, null ) );
        return;
      case 11:
        NodeList toMove = ( NodeList ) e.getData();
        // An empty list is ignored; for others, only the first node's graph decides the target for
        // the whole list.
        if ( toMove.size() > 0 ) {
          Edge edge;
          Graph firstGraph = toMove.firstNode().getGraph();
          Graph anchor = e.getGraph();
          Node firstSubgNode = tree.getAnchorNode( firstGraph );
          Node anchorSubg = tree.getAnchorNode( anchor );
          Node anchorNode;
          NodeList toMoveRel;
          // If the event graph's anchor is an ancestor of the first node's anchor, the moved tree
          // nodes go under that first anchor's tree node. Otherwise they go under the tree node of
          // the event anchor's parent, and the flag passed for each node is then also true for
          // group nodes.
          if ( tree.isAncestor( anchorSubg, firstSubgNode ) ) {
            anchorNode = GraphHierarchy.getTreeNode( tree, firstSubgNode );
            toMoveRel = GraphHierarchy.getMovedNodes( tree, toMove );
            for ( NodeIterator it = toMoveRel.nodes();
                  it.ok(); it.next() ) {
              node = it.node();
              Node moveNode = GraphHierarchy.getTreeNode( tree, node );
              edge = moveNode.firstOutEdge();
              GraphHierarchy.moveTreeNode( tree, moveNode, anchorNode, edge,
                                tree.isFolderNode( node ) );
            }
            tree.fireChange( new TreeChangeEvent( tree, ( byte ) 3,
                                         GraphHierarchy.toGraph( tree,
                                             GraphHierarchy.toGraphNode( tree, anchorNode ) ),
                                         toMoveRel ) );
          } else {
            anchorNode = GraphHierarchy.getTreeNode( tree,
                                                   tree.getParentNode( anchorSubg ) );
            toMoveRel = GraphHierarchy.getMovedNodes( tree, toMove );
            for ( NodeIterator it = toMoveRel.nodes();
                  it.ok(); it.next() ) {
              node = it.node();
              Node moveNode = GraphHierarchy.getTreeNode( tree, node );
              edge = moveNode.firstOutEdge();
              GraphHierarchy.moveTreeNode( tree, moveNode, anchorNode, edge,
                                tree.isFolderNode( node )
                                    || tree.isGroupNode( node ) );
            }
            tree.fireChange( new TreeChangeEvent( tree, ( byte ) 3, anchor,
                                         toMoveRel ) );
          }
        }
        return;
    }
  }

}
