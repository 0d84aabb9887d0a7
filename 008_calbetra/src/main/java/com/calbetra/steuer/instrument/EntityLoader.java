/*
 * Runs off the event thread: opens a connection through KurslisteDb.openKursliste for one
 * institution id, then builds an entity of the given DepotPosition subtype by reflection. The
 * connection goes into the entity's constructor and is closed here only when construction fails.
 */
package com.calbetra.steuer.instrument;

import com.calbetra.steuer.valorpayments.DepotPosition;

import java.sql.Connection;

import org.jdesktop.swingworker.SwingWorker;

public class EntityLoader<E extends DepotPosition> extends SwingWorker {
  private int institutionId=-1;
  private Class<E> entityClass=null;

  public EntityLoader(int institutionId, Class<E> entityClass) {
    this.entityClass=entityClass;
    this.institutionId=institutionId;
  }
  
  @Override
  protected E doInBackground() throws Exception {
    Connection connection=KurslisteDb.openKursliste(String.valueOf(institutionId));
    try {
      return entityClass.getConstructor(Integer.TYPE,Connection.class).newInstance(institutionId,connection);
    } catch (Exception e) {
      try {
        connection.close();
      } catch (Exception closeFailure) {
        e.addSuppressed(closeFailure);
      }
      throw e;
    }
  }

}
