// Stand-in for the platform class.
package kd.bos.entity.validate;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.ExtendedDataEntity;

public abstract class AbstractValidator {

    private String operateKey;

    private ExtendedDataEntity[] dataEntities;

    private final List<String> warnings = new ArrayList<>();

    public abstract void validate();

    public void setContext(String operateKey, ExtendedDataEntity[] dataEntities) {
        this.operateKey = operateKey;
        this.dataEntities = dataEntities;
    }

    public String getOperateKey() {
        return operateKey;
    }

    public ExtendedDataEntity[] getDataEntities() {
        return dataEntities;
    }

    /**
     * Ignores the entity and keeps only the text; the platform links each message to its bill.
     */
    public void addWarningMessage(ExtendedDataEntity dataEntity, String message) {
        warnings.add(message);
    }

    public List<String> getWarnings() {
        return warnings;
    }
}
